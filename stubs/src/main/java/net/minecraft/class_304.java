// Stand-in for Minecraft 1.16.1 KeyBinding (class_304): held while the keyboard says so; no keyboard is attached, so only a caller that stands for it presses the key.
package net.minecraft;

public class class_304 {
    private boolean pressed;

    public boolean method_1434() {
        return this.pressed;
    }

    public void method_23481(boolean pressed) {
        this.pressed = pressed;
    }
}
