// Stand-in for Minecraft 1.16.1 Util (class_156): the OS check, the worker executor and a URL opener that opens nothing.
package net.minecraft;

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
        // Unlike Minecraft, macOS, Linux and Solaris are not told apart.
        return System.getProperty("os.name", "").toLowerCase(Locale.ROOT).contains("win") ? class_158.field_1133 : class_158.field_1136;
    }

    public enum class_158 {
        field_1133,
        /** Any other system. */
        field_1136;

        public void method_670(String url) {
        }
    }
}
