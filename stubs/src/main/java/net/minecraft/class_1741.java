// Stand-in for Minecraft 1.16.1 ArmorMaterial (class_1741): what armor is made of.
package net.minecraft;

public interface class_1741 {
}
