// Stand-in for Minecraft 1.16.1 WitherSkeletonEntity (class_1639): a mob with no behaviour of its own.
package net.minecraft;

public class class_1639 extends class_1309 {
    public class_1639(class_1299<? extends class_1639> type, class_1937 world) {
        super(type, world);
    }
}
