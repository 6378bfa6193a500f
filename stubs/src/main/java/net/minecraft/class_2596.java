// Stand-in for Minecraft 1.16.1 Packet (class_2596): a message over a connection.
package net.minecraft;

public interface class_2596<T extends class_2547> {
}
