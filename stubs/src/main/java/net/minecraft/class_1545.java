// Stand-in for Minecraft 1.16.1 BlazeEntity (class_1545): a mob with no behaviour of its own.
package net.minecraft;

public class class_1545 extends class_1309 {
    public class_1545(class_1299<? extends class_1545> type, class_1937 world) {
        super(type, world);
    }
}
