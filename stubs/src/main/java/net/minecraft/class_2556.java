// Stand-in for Minecraft 1.16.1 MessageType (class_2556).
package net.minecraft;

/** CHAT, SYSTEM, GAME_INFO. */
public enum class_2556 {
    field_11737, field_11735, field_11733
}
