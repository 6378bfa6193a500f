// Stand-in for Minecraft 1.16.1 MatrixStack (class_4587): nothing is transformed.
package net.minecraft;

public class class_4587 {
    public void method_22903() {
    }

    public void method_22909() {
    }

    public void method_22905(float x, float y, float z) {
    }
}
