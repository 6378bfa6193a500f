// Stand-in for Minecraft 1.16.1 VanillaDataPackProvider (class_3286): offers the "vanilla" data pack (empty in the stand-in).
package net.minecraft;

import java.util.function.Consumer;

public class class_3286 implements class_3285 {
    @Override
    public <T extends class_3288> void method_14453(Consumer<T> profileAdder, class_3288.class_3289<T> factory) {
        profileAdder.accept(factory.create("vanilla", () -> () -> "Default"));
    }
}
