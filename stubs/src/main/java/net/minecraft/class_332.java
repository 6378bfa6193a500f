// Stand-in for Minecraft 1.16.1 DrawableHelper (class_332): the draw helpers; nothing is drawn.
package net.minecraft;

/**
 * Every draw helper has an empty body, unlike Minecraft's DrawableHelper, which renders; only the
 * z offset is kept.
 */
public abstract class class_332 {
    public static final class_2960 field_22737 = new class_2960("textures/gui/icons.png");
    private int field_22734;

    public static void method_25294(class_4587 matrices, int x1, int y1, int x2, int y2, int color) {
    }

    public static void method_25290(class_4587 matrices, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
    }

    public static void method_25293(class_4587 matrices, int x, int y, int width, int height, float u, float v, int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
    }

    public void method_25302(class_4587 matrices, int x, int y, int u, int v, int width, int height) {
    }

    public void method_25300(class_4587 matrices, class_327 textRenderer, String text, int centerX, int y, int color) {
    }

    public void method_27534(class_4587 matrices, class_327 textRenderer, class_5348 text, int centerX, int y, int color) {
    }

    public void method_27535(class_4587 matrices, class_327 textRenderer, class_5348 text, int x, int y, int color) {
    }

    public int method_25305() {
        return this.field_22734;
    }

    public void method_25304(int zOffset) {
        this.field_22734 = zOffset;
    }
}
