// Stand-in for Minecraft 1.16.1 EndermanEntity (class_1560): a mob with no behaviour of its own.
package net.minecraft;

public class class_1560 extends class_1309 {
    public class_1560(class_1299<? extends class_1560> type, class_1937 world) {
        super(type, world);
    }
}
