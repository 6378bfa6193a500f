// Stand-in for Minecraft 1.16.1 EntityRenderDispatcher (class_898): what entity renderers are created with; draws nothing.
package net.minecraft;

public class class_898 {
}
