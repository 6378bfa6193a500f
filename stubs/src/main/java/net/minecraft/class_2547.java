// Stand-in for Minecraft 1.16.1 PacketListener (class_2547): handles a connection's packets.
package net.minecraft;

public interface class_2547 {
    class_2535 method_2872();

    /**
     * This is an empty default here, while it is abstract in Minecraft.
     */
    default void method_10839(class_2561 reason) {
    }
}
