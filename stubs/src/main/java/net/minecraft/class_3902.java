// Stand-in for Minecraft 1.16.1 Unit (class_3902).
package net.minecraft;

public enum class_3902 {
    field_17274
}
