// Stand-in for Minecraft 1.16.1 ShulkerEntity (class_1606): a mob with no behaviour of its own.
package net.minecraft;

public class class_1606 extends class_1309 {
    public class_1606(class_1299<? extends class_1606> type, class_1937 world) {
        super(type, world);
    }
}
