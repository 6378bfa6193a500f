// Stand-in for Minecraft 1.16.1 AbstractTexture (class_1044): keeps its filter flags; nothing is uploaded.
package net.minecraft;

public abstract class class_1044 implements AutoCloseable {
    protected boolean field_5205;
    protected boolean field_5204;

    public void method_4527(boolean bilinear, boolean mipmap) {
        this.field_5205 = bilinear;
        this.field_5204 = mipmap;
    }

    @Override
    public void close() {
    }
}
