// Stand-in for Minecraft 1.16.1 ResourcePackProvider (class_3285): offers its packs as profiles; one with no packs offers nothing.
package net.minecraft;

import java.util.function.Consumer;

public interface class_3285 {
    default <T extends class_3288> void method_14453(Consumer<T> profileAdder, class_3288.class_3289<T> factory) {
    }
}
