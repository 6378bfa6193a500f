// Stand-in for Minecraft 1.16.1 CowEntity (class_1430): a mob with no behaviour of its own.
package net.minecraft;

public class class_1430 extends class_1309 {
    public class_1430(class_1299<? extends class_1430> type, class_1937 world) {
        super(type, world);
    }
}
