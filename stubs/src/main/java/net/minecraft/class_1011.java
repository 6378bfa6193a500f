// Stand-in for Minecraft 1.16.1 NativeImage (class_1011): a width, a height and ARGB pixels in memory.
package net.minecraft;

public final class class_1011 implements AutoCloseable {
    private final int field_4989;
    private final int field_4988;
    private final int[] pixels;

    public class_1011(int width, int height, boolean useStb) {
        this.field_4989 = width;
        this.field_4988 = height;
        this.pixels = new int[width * height];
    }

    public int method_4307() {
        return this.field_4989;
    }

    public int method_4323() {
        return this.field_4988;
    }

    public void method_4305(int x, int y, int color) {
        this.pixels[x + y * this.field_4989] = color;
    }

    @Override
    public void close() {
    }
}
