// Stand-in for Minecraft 1.16.1 Overlay (class_4071).
package net.minecraft;

public abstract class class_4071 extends class_332 implements class_4068 {
}
