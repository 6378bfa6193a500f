// Stand-in for Minecraft 1.16.1 ServerPlayerEntity (class_3222): a player on the server side.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile) {
        super(world, profile);
    }

    /**
     * Ignored here, while Minecraft sets the mode.
     */
    public void method_7336(class_1934 gameMode) {
    }
}
