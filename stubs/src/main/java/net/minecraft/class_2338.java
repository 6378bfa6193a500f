// Stand-in for Minecraft 1.16.1 BlockPos (class_2338): a block's position.
package net.minecraft;

public class class_2338 extends class_2382 {
    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }
}
