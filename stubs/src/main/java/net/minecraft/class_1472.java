// Stand-in for Minecraft 1.16.1 SheepEntity (class_1472): a mob with no behaviour of its own.
package net.minecraft;

public class class_1472 extends class_1309 {
    public class_1472(class_1299<? extends class_1472> type, class_1937 world) {
        super(type, world);
    }
}
