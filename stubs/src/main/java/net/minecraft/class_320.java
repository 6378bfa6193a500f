// Stand-in for Minecraft 1.16.1 Session (class_320): the player's name and UUID; no access token.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.UUID;

public class class_320 {
    private final String field_1982;
    private final String field_1983;

    public class_320(String username, String uuid) {
        this.field_1982 = username;
        this.field_1983 = uuid;
    }

    public String method_1676() {
        return this.field_1982;
    }

    public GameProfile method_1677() {
        // A malformed UUID throws here; Minecraft gives a profile with a null id instead.
        String id = this.field_1983.replace("-", "");
        UUID uuid = new UUID(Long.parseUnsignedLong(id.substring(0, 16), 16), Long.parseUnsignedLong(id.substring(16), 16));
        return new GameProfile(uuid, this.field_1982);
    }
}
