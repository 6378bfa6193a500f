// Stand-in for Minecraft 1.16.1 ResourceManager (class_3300): where resources are read from.
package net.minecraft;

public interface class_3300 {
}
