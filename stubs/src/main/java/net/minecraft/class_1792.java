// Stand-in for Minecraft 1.16.1 Item (class_1792): an item kind, named by its registry id.
package net.minecraft;

public class class_1792 implements class_1935 {
    @Override
    public class_1792 method_8389() {
        return this;
    }
}
