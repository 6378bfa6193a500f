// Stand-in for Minecraft 1.16.1 NativeImage (class_1011): a width and a height; the pixels set are not kept, as nothing draws them.
package net.minecraft;

public final class class_1011 implements AutoCloseable {
    private final int field_4989;
    private final int field_4988;

    public class_1011(int width, int height, boolean useStb) {
        this.field_4989 = width;
        this.field_4988 = height;
    }

    public int method_4307() {
        return this.field_4989;
    }

    public int method_4323() {
        return this.field_4988;
    }

    public void method_4305(int x, int y, int color) {
    }

    @Override
    public void close() {
    }
}
