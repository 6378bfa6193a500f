// Stand-in for Minecraft 1.16.1 Tag (class_2520): an NBT value.
package net.minecraft;

public interface class_2520 {
}
