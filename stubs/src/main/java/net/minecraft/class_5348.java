// Stand-in for Minecraft 1.16.1 StringRenderable (class_5348): something that renders as a string.
package net.minecraft;

@FunctionalInterface
public interface class_5348 {
    String getString();

    static class_5348 method_29430(String string) {
        return () -> string;
    }
}
