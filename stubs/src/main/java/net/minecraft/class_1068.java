// Stand-in for Minecraft 1.16.1 DefaultSkinHelper (class_1068): the default skin texture id of a UUID.
package net.minecraft;

import java.util.UUID;

public class class_1068 {
    public static class_2960 method_4648(UUID uuid) {
        return new class_2960((uuid.hashCode() & 1) == 1 ? "textures/entity/alex.png" : "textures/entity/steve.png");
    }
}
