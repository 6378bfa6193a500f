// Stand-in for Minecraft 1.16.1 SoundCategory (class_3419): the sound categories the mod reads volumes of.
package net.minecraft;

public enum class_3419 {
    field_15250,
    field_15245,
    field_15251
}
