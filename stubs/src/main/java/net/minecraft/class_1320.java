// Stand-in for Minecraft 1.16.1 EntityAttribute (class_1320): an attribute of living entities.
package net.minecraft;

public class class_1320 {
    public class_1320(String translationKey, double fallback) {
    }
}
