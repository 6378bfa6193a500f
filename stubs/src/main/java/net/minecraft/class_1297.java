// Stand-in for Minecraft 1.16.1 Entity (class_1297): an entity's type, world, random, position and rotation.
package net.minecraft;

import java.util.Random;

import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

public abstract class class_1297 {
    private final class_1299<?> type;
    public class_1937 field_6002;
    protected final Random field_5974 = new Random();
    public float field_6031;
    public float field_5965;
    private double x, y, z;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.field_6002 = world;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_1299<?> method_5864() {
        return this.type;
    }

    /** The server of the entity's world; null on the client. */
    @Nullable
    public MinecraftServer method_5682() {
        return this.field_6002 == null ? null : this.field_6002.method_8503();
    }
}
