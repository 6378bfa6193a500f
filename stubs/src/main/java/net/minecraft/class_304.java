// Stand-in for Minecraft 1.16.1 KeyBinding (class_304): keeps whether its key is held.
package net.minecraft;

public class class_304 {
    private boolean field_1653;

    public boolean method_1434() {
        return this.field_1653;
    }
}
