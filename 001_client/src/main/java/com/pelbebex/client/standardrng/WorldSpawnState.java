package com.pelbebex.client.standardrng;

import com.pelbebex.client.world.CloneableState;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_18;
import net.minecraft.class_2338;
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
        return world.method_17983().method_17924(WorldSpawnState::new, KEY);
    }

    public List<LavaLakeInfo> getLavaLakeList() {
        return lavaLakeList;
    }

    @Override
    public WorldSpawnState copy() {
        WorldSpawnState state = new WorldSpawnState();
        state.lavaLakeList.addAll(lavaLakeList);
        return state;
    }

    @Override
    public void method_77(class_2487 tag) {
        lavaLakeList.clear();
        for (int i = 0; i < tag.method_10550("LavaLakes"); i++) {
            class_2487 lake = tag.method_10562("LavaLake" + i);
            lavaLakeList.add(new LavaLakeInfo(new class_2338(lake.method_10550("X"), lake.method_10550("Y"), lake.method_10550("Z"))));
        }
    }

    @Override
    public class_2487 method_75(class_2487 tag) {
        tag.method_10569("LavaLakes", lavaLakeList.size());
        for (int i = 0; i < lavaLakeList.size(); i++) {
            class_2338 pos = lavaLakeList.get(i).getPos();
            class_2487 lake = new class_2487();
            lake.method_10569("X", pos.method_10263());
            lake.method_10569("Y", pos.method_10264());
            lake.method_10569("Z", pos.method_10260());
            tag.method_10566("LavaLake" + i, lake);
        }
        return tag;
    }
}
