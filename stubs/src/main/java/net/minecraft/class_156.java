// Stand-in for Minecraft 1.16.1 Util (class_156): the OS check, the worker executor and a URL opener that only records.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class class_156 {
    public static final UUID field_25140 = new UUID(0L, 0L);
    private static final ExecutorService field_18034 = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "Worker-Main");
        thread.setDaemon(true);
        return thread;
    });

    public static Executor method_18349() {
        return field_18034;
    }

    public static class_158 method_668() {
        return System.getProperty("os.name", "").toLowerCase(Locale.ROOT).contains("win") ? class_158.field_1133 : class_158.field_1136;
    }

    public enum class_158 {
        field_1133,
        /** Any other system. */
        field_1136;

        /** Stand-in only: the URLs given to method_670, in order; nothing is opened. */
        public static final List<String> OPENED = new ArrayList<>();

        public void method_670(String url) {
            OPENED.add(url);
        }
    }
}
