// Stand-in for Minecraft 1.16.1 KeyBinding (class_304): no keyboard is attached, so its key is never held.
package net.minecraft;

public class class_304 {
    public boolean method_1434() {
        return false;
    }
}
