// Stand-in for Minecraft 1.16.1 WorldView (class_4538): a world's dimension type and its chunks.
package net.minecraft;

public interface class_4538 {
    class_2874 method_8597();

    class_2791 method_22342(int chunkX, int chunkZ, class_2806 status);
}
