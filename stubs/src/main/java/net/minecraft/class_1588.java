// Stand-in for Minecraft 1.16.1 HostileEntity (class_1588): a mob with no behaviour of its own.
package net.minecraft;

public abstract class class_1588 extends class_1309 {
    protected class_1588(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
    }

    public static class_5132.class_5133 method_26918() {
        return class_5132.method_26861();
    }
}
