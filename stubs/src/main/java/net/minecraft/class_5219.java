// Stand-in for Minecraft 1.16.1 SaveProperties (class_5219): what a save keeps about its world.
package net.minecraft;

public interface class_5219 {
    String method_150();

    void method_24285(String brand, boolean modded);

    class_5285 method_28057();

    class_1928 method_146();

    boolean method_194();
}
