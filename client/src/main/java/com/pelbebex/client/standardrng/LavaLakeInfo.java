package com.pelbebex.client.standardrng;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2794;
import net.minecraft.class_3218;
import net.minecraft.class_5138;

/**
 * An artificial lava pool planned near spawn (GENERATE_ARTIFICIAL_LAVA_POOLS).
 */
public class LavaLakeInfo {
    private final class_2338 pos;

    public LavaLakeInfo(class_2338 pos) {
        this.pos = pos;
    }

    /**
     * Places the pool's lava if generation left it out.
     */
    public void checkGenerated(class_3218 world, class_5138 structureAccessor, class_2794 chunkGenerator) {
        // Only the one block at pos is checked. Once it holds field_10164, further calls change
        // nothing.
        if (!world.method_8320(pos).method_27852(class_2246.field_10164)) {
            world.method_8501(pos, class_2246.field_10164.method_9564());
        }
    }
}
