// Stand-in for Minecraft 1.16.1 WorldGenerationProgressListenerFactory (class_3950): makes the listener for a spawn area of a chunk radius.
package net.minecraft;

public interface class_3950 {
    class_3949 create(int radius);
}
