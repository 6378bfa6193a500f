// Stand-in for Minecraft 1.16.1 NetworkState (class_2539).
package net.minecraft;

/** HANDSHAKING, PLAY, STATUS, LOGIN. */
public enum class_2539 {
    field_20590, field_20591, field_20592, field_20593
}
