/*
 * Renderer for PiglinBruteEntity that overrides only the texture lookup, pointing it at the
 * vanilla piglin texture.
 */
package com.pelbebex.client.world.entity;

import net.minecraft.class_2960;
import net.minecraft.class_897;
import net.minecraft.class_898;

/**
 * Renderer of the piglin brute, with the piglin's texture.
 */
public class PiglinBruteRenderer extends class_897<PiglinBruteEntity> {
    private static final class_2960 TEXTURE = new class_2960("minecraft", "textures/entity/piglin/piglin.png");

    public PiglinBruteRenderer(class_898 dispatcher) {
        super(dispatcher);
    }

    @Override
    public class_2960 method_3931(PiglinBruteEntity entity) {
        // Every brute gets the same texture, because the entity argument is never read.
        return TEXTURE;
    }
}
