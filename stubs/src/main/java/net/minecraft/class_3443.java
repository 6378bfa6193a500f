// Stand-in for Minecraft 1.16.1 StructurePiece (class_3443): one piece of a structure; the stand-in places nothing.
package net.minecraft;

public abstract class class_3443 {
}
