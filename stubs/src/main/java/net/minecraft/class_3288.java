// Stand-in for Minecraft 1.16.1 ResourcePackProfile (class_3288): a pack's name and how to open it.
package net.minecraft;

import java.util.function.Supplier;

public class class_3288 {
    private final String name;
    private final Supplier<class_3262> packFactory;

    public class_3288(String name, Supplier<class_3262> packFactory) {
        this.name = name;
        this.packFactory = packFactory;
    }

    public String method_14463() {
        return this.name;
    }

    public class_3262 method_14458() {
        return this.packFactory.get();
    }

    /** Makes a profile from a pack's name and opener. */
    public interface class_3289<T extends class_3288> {
        T create(String name, Supplier<class_3262> packFactory);
    }
}
