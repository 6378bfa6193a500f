// Stand-in for Minecraft 1.16.1 SoundInstance (class_1113).
package net.minecraft;

public interface class_1113 {
}
