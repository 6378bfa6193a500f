// Stand-in for Minecraft 1.16.1 NativeImageBackedTexture (class_1043): a texture that holds an image.
package net.minecraft;

public class class_1043 extends class_1044 {
    private class_1011 field_5200;

    public class_1043(class_1011 image) {
        this.field_5200 = image;
    }

    public class_1011 method_4525() {
        return this.field_5200;
    }

    @Override
    public void close() {
        if (this.field_5200 != null) this.field_5200.close();
        this.field_5200 = null;
    }
}
