// Stand-in for Minecraft 1.16.1 EnchantmentHelper (class_1890): the stand-in has no enchantments, so no entity has looting.
package net.minecraft;

public class class_1890 {
    public static int method_8226(class_1309 entity) {
        return 0;
    }
}
