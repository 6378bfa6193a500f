package com.pelbebex.client.standardrng;

import com.pelbebex.client.world.SeedSeparateHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

import net.minecraft.class_2960;
import net.minecraft.server.MinecraftServer;

/**
 * The random streams of one server, seeded from its world's RNG seed, so every player of a match
 * draws the same drops: one stream per type and one per loot table, each made on first use.
 */
public class WorldRNGState {
    /**
     * Weak keys let a stopped server's state be collected. The synchronized map makes
     * computeIfAbsent atomic across threads.
     */
    private static final Map<MinecraftServer, WorldRNGState> STATES = Collections.synchronizedMap(new WeakHashMap<>());

    private final long rngSeed;
    private final Map<String, Random> randoms = new HashMap<>();

    private WorldRNGState(long rngSeed) {
        this.rngSeed = rngSeed;
    }

    public static WorldRNGState fromServer(MinecraftServer server) {
        return STATES.computeIfAbsent(server, s -> new WorldRNGState(((SeedSeparateHelper) s.method_27728().method_28057()).ss$getRNGSeed()));
    }

    public Random getRandom(Type type) {
        return getRandom(type.name());
    }

    public Random getRandom(class_2960 lootTableId) {
        return getRandom(lootTableId.toString());
    }

    private synchronized Random getRandom(String key) {
        // The same rngSeed and key always give the same stream. Renaming a Type constant or a loot
        // table id changes its key, and so the values it draws.
        return randoms.computeIfAbsent(key, k -> new Random(rngSeed ^ k.hashCode()));
    }

    public enum Type {
        BLAZE, ENDERMAN, HOGLIN, CHICKEN, SHEEP, COW, PIG, SKELETON, SHULKER,
        WITHER_SKELETON_L0, WITHER_SKELETON_L1, WITHER_SKELETON_L2, WITHER_SKELETON_L3, GHAST, FOOD_RANDOM
    }
}
