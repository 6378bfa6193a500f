// Stand-in for Minecraft 1.16.1 ClientPlayerEntity (class_746): the local player and its network handler, given with the client's world.
package net.minecraft;

public abstract class class_746 extends class_742 {
    public class_634 field_3944;

    protected class_746(class_638 world, com.mojang.authlib.GameProfile profile) {
        super(world, profile);
    }

    /**
     * The level is dropped; Minecraft's player stores it as its permission level.
     */
    public void method_3147(int level) {
    }
}
