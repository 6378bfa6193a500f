// Stand-in for Minecraft 1.16.1 PlayerEntity (class_1657): a player's profile, inventory and experience level.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_1657 extends class_1309 {
    public final class_1661 field_7514 = new class_1661(this);
    public int field_7520;
    private final GameProfile gameProfile;

    public class_1657(class_1937 world, GameProfile profile) {
        super(class_1299.field_6097, world);
        this.gameProfile = profile;
    }

    public GameProfile method_7334() {
        return this.gameProfile;
    }
}
