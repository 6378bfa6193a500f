package com.pelbebex.client.standardrng;

import com.pelbebex.client.world.CloneableState;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_3218;

/**
 * The spawn-area plan of a world, kept with its persistent states; WorldCreator copies it to every
 * later world of the same seed.
 */
public class WorldSpawnState extends class_18 implements CloneableState<WorldSpawnState> {
    private static final String KEY = "pelbebex_spawn";

    private final List<LavaLakeInfo> lavaLakeList = new ArrayList<>();

    public WorldSpawnState() {
        super(KEY);
    }

    public static WorldSpawnState fromWorld(class_3218 world) {
        // Looked up under the same KEY that the constructor passes, so a state created here is
        // found again later.
        return world.method_17983().method_17924(WorldSpawnState::new, KEY);
    }

    public List<LavaLakeInfo> getLavaLakeList() {
        return lavaLakeList;
    }

    @Override
    public WorldSpawnState copy() {
        WorldSpawnState state = new WorldSpawnState();
        // Only the list is new; both states share the same LavaLakeInfo objects.
        state.lavaLakeList.addAll(lavaLakeList);
        return state;
    }

    /**
     * Nothing plans a lake into the list, so there is nothing to read or write.
     */
    @Override
    public void method_77(class_2487 tag) {
    }

    /**
     * Writes nothing and returns the tag as given.
     */
    @Override
    public class_2487 method_75(class_2487 tag) {
        return tag;
    }
}
