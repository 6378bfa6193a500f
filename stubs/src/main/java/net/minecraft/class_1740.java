// Stand-in for Minecraft 1.16.1 ArmorMaterials (class_1740): the armor materials the project names.
package net.minecraft;

public enum class_1740 implements class_1741 {
    field_21977
}
