// Stand-in for Minecraft 1.16.1 BlockPos (class_2338): a block's position.
package net.minecraft;

public class class_2338 extends class_2382 {
    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }

    public class_2338 method_10069(int dx, int dy, int dz) {
        return new class_2338(this.method_10263() + dx, this.method_10264() + dy, this.method_10260() + dz);
    }
}
