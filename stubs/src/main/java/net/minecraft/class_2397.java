// Stand-in for Minecraft 1.16.1 LeavesBlock (class_2397).
package net.minecraft;

public class class_2397 extends class_2248 {
}
