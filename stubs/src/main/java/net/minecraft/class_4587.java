// Stand-in for Minecraft 1.16.1 MatrixStack (class_4587): counts pushes and pops; nothing is transformed.
package net.minecraft;

public class class_4587 {
    private int depth;

    public void method_22903() {
        this.depth++;
    }

    public void method_22909() {
        if (this.depth == 0) throw new IllegalStateException("pop without push");
        this.depth--;
    }

    public void method_22905(float x, float y, float z) {
    }
}
