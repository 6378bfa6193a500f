// Stand-in for Minecraft 1.16.1 StructureFeature (class_3195): one start per grid cell of the config's spacing; locating looks for the nearest start kept in the world's chunks.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public abstract class class_3195<C> {

    /** The chunk of this feature's start in the grid cell that holds the given chunk. */
    public final class_1923 method_27218(class_5314 config, long worldSeed, class_2919 random, int chunkX, int chunkZ) {
        int spacing = config.method_28803();
        int regionX = Math.floorDiv(chunkX, spacing);
        int regionZ = Math.floorDiv(chunkZ, spacing);
        random.method_12663(worldSeed, regionX, regionZ, config.method_28808());
        int range = Math.max(1, spacing - config.method_28806());
        return new class_1923(regionX * spacing + random.nextInt(range), regionZ * spacing + random.nextInt(range));
    }

    /** The nearest start with pieces within radius grid cells of center, or null. */
    @Nullable
    public class_2338 method_14015(class_4538 world, class_5138 structureAccessor, class_2338 center, int radius, boolean skipExistingChunks, long worldSeed, class_5314 config) {
        int spacing = config.method_28803();
        class_2338 nearest = null;
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                class_1923 pos = this.method_27218(config, worldSeed, new class_2919(), (center.method_10263() >> 4) + dx * spacing, (center.method_10260() >> 4) + dz * spacing);
                class_2791 chunk = world.method_22342(pos.field_9181, pos.field_9180, class_2806.field_16423);
                class_3449<?> start = structureAccessor.method_26975(class_4076.method_18681(pos, 0), this, chunk);
                if (start != null && start.method_16657() && (!skipExistingChunks || start.method_14979())
                        && (nearest == null || start.method_14962().method_10262(center) < nearest.method_10262(center))) nearest = start.method_14962();
            }
        }
        return nearest;
    }
}
