// Stand-in for Minecraft 1.16.1 StructureFeature (class_3195): one start per grid cell of the config's spacing.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public abstract class class_3195<C> {

    /** The chunk of this feature's start in the grid cell that holds the given chunk. */
    public final class_1923 method_27218(class_5314 config, long worldSeed, class_2919 random, int chunkX, int chunkZ) {
        int spacing = config.method_28803();
        int regionX = Math.floorDiv(chunkX, spacing);
        int regionZ = Math.floorDiv(chunkZ, spacing);
        random.method_12663(worldSeed, regionX, regionZ, config.method_28808());
        // Always a uniform draw, unlike Minecraft, which averages two draws for some features.
        int range = Math.max(1, spacing - config.method_28806());
        return new class_1923(regionX * spacing + random.nextInt(range), regionZ * spacing + random.nextInt(range));
    }

    /** Locating is the mod's own search (its mixin replaces this one); the stand-in's finds nothing. */
    @Nullable
    public class_2338 method_14015(class_4538 world, class_5138 structureAccessor, class_2338 center, int radius, boolean skipExistingChunks, long worldSeed, class_5314 config) {
        return null;
    }
}
