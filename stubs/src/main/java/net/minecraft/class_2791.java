// Stand-in for Minecraft 1.16.1 Chunk (class_2791): a chunk's position and structure starts.
package net.minecraft;

public interface class_2791 extends class_2810 {
    class_1923 method_12004();
}
