// Stand-in for Minecraft 1.16.1 World (class_1937): a dimension's key and type and the chunks asked for (empty: nothing is generated); plays no sound.
package net.minecraft;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

public abstract class class_1937 implements class_4538 {
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(class_2378.field_25298, new class_2960("overworld"));
    public final Random field_9229 = new Random();
    private final class_5321<class_1937> registryKey;
    private final class_2874 dimension;
    private final Map<Long, class_2791> chunks = new ConcurrentHashMap<>();
    private final Map<class_2338, class_2680> blockStates = new ConcurrentHashMap<>();

    protected class_1937(class_5321<class_1937> registryKey, class_2874 dimension, boolean isClient) {
        this.registryKey = registryKey;
        this.dimension = dimension;
    }

    public class_5321<class_1937> method_27983() {
        return this.registryKey;
    }

    @Override
    public class_2874 method_8597() {
        return this.dimension;
    }

    /** The chunk at that position, the same one on every call. */
    @Override
    public class_2791 method_22342(int chunkX, int chunkZ, class_2806 status) {
        return this.chunks.computeIfAbsent(class_1923.method_8331(chunkX, chunkZ), pos -> new class_2818(new class_1923(chunkX, chunkZ)));
    }

    @Nullable
    public MinecraftServer method_8503() {
        return null;
    }

    public void method_8486(double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch, boolean useDistance) {
    }

    /** The state set at that position; air where none was set (nothing is generated). */
    public class_2680 method_8320(class_2338 pos) {
        return this.blockStates.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        this.blockStates.put(pos, state);
        return true;
    }

    /** The server's game rules; a world without a server has the defaults. */
    public class_1928 method_8450() {
        // Without a server each call makes fresh defaults, so values set there are lost; Minecraft
        // keeps the rules in the world's properties.
        return this.method_8503() != null ? this.method_8503().method_3767() : new class_1928();
    }

    public void method_8525() {
    }
}
