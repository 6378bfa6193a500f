// Stand-in for Minecraft 1.16.1 PlayerInventory (class_1661): 36 main slots, 4 armor slots and the off hand, each keeping its stack.
package net.minecraft;

public class class_1661 {
    public final class_2371<class_1799> field_7547 = class_2371.method_10213(36, class_1799.field_8037);
    public final class_2371<class_1799> field_7548 = class_2371.method_10213(4, class_1799.field_8037);
    public final class_2371<class_1799> field_7544 = class_2371.method_10213(1, class_1799.field_8037);

    public class_1661(class_1657 player) {
    }
}
