// Stand-in for Minecraft 1.16.1 AbstractTexture (class_1044): nothing is uploaded.
package net.minecraft;

public abstract class class_1044 implements AutoCloseable {
    public void method_4527(boolean bilinear, boolean mipmap) {
    }

    @Override
    public void close() {
    }
}
