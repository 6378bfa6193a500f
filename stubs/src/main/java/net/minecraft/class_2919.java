// Stand-in for Minecraft 1.16.1 ChunkRandom (class_2919): a Random seeded for one region of a structure grid.
package net.minecraft;

import java.util.Random;

public class class_2919 extends Random {
    public class_2919() {
    }

    /** The same world seed, region and salt always give the same numbers (the stand-in's own mixing). */
    public void method_12663(long worldSeed, int regionX, int regionZ, int salt) {
        this.setSeed(worldSeed ^ regionX * 0x9E3779B97F4A7C15L ^ regionZ * 0xC2B2AE3D27D4EB4FL ^ salt);
    }
}
