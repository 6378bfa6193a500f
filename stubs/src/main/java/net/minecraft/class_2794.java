// Stand-in for Minecraft 1.16.1 ChunkGenerator (class_2794): a dimension's generator; the stand-in generates no chunks.
package net.minecraft;

public class class_2794 {
}
