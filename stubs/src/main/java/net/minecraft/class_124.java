// Stand-in for Minecraft 1.16.1 Formatting (class_124): the colours and styles the mod uses.
package net.minecraft;

/** DARK_GRAY, DARK_PURPLE, GOLD, GRAY, GREEN, AQUA, RED, YELLOW, WHITE, BOLD, UNDERLINE. */
public enum class_124 {
    field_1063, field_1064, field_1065, field_1080, field_1060, field_1075, field_1061, field_1054, field_1068, field_1067, field_1073
}
