/*
 * Replaces the search in method_14015 with a ring search over the structure's placement grid that
 * keeps scanning after the first hit and returns the closest match. Starting from the center
 * chunk, each ring visits the cells on its border, spaced by the config's spacing in chunks. For
 * each cell it asks method_27218 for the candidate chunk, loads that chunk and checks its
 * structure start. The loop stops early once a ring cannot hold anything closer, and the result
 * goes back through cir, which cancels the method body.
 */
package com.pelbebex.client.mixin.world;

import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2791;
import net.minecraft.class_2806;
import net.minecraft.class_2919;
import net.minecraft.class_3195;
import net.minecraft.class_3449;
import net.minecraft.class_4076;
import net.minecraft.class_4538;
import net.minecraft.class_5138;
import net.minecraft.class_5314;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3195.class)
public abstract class MixinStructureFeature {

    @Inject(method = "method_14015", at = @At("HEAD"), cancellable = true)
    private void locateNearestStructure(class_4538 worldView, class_5138 structureAccessor, class_2338 center, int radius, boolean skipExistingChunks, long seed, class_5314 structureConfig, CallbackInfoReturnable<class_2338> cir) {
        class_3195<?> structureFeature = (class_3195)(Object)this;
        int spacing = structureConfig.method_28803();
        // Shifting right by 4 turns block coordinates into chunk coordinates and rounds toward
        // negative infinity, so block -1 falls in chunk -1, not chunk 0.
        int centerChunkX = center.method_10263() >> 4;
        int centerChunkZ = center.method_10260() >> 4;
        class_2919 chunkRandom = new class_2919();
        class_2338 closestPos = null;
        class_3449<?> closestStart = null;
        double closestDistance = Double.MAX_VALUE;

        // A negative radius skips the loop entirely and the method returns null.
        for(int ring = 0; ring <= radius; ++ring) {
            if (closestPos != null) {
                // Stop once no structure in this ring can be closer than the one already found
                double nearestPossible = (double)(ring - 1) * spacing * 16;
                // The bound is squared before comparing, so closestDistance is treated as a
                // squared distance. With spacing 32 at ring 3 the bound is 2*32*16 = 1024 blocks,
                // and the loop ends if the best squared distance exceeds 1048576. Ring 1 gives a
                // bound of 0 and never stops the search.
                if (nearestPossible > 0 && nearestPossible * nearestPossible > closestDistance) {
                    break;
                }
            }

            for(int offsetX = -ring; offsetX <= ring; ++offsetX) {
                boolean onEdgeX = offsetX == -ring || offsetX == ring;

                for(int offsetZ = -ring; offsetZ <= ring; ++offsetZ) {
                    boolean onEdgeZ = offsetZ == -ring || offsetZ == ring;
                    // Only border cells are new in each ring because inner cells were visited by
                    // earlier rings, and ring 0 is the single center cell.
                    if (onEdgeX || onEdgeZ) {
                        int chunkX = centerChunkX + spacing * offsetX;
                        int chunkZ = centerChunkZ + spacing * offsetZ;
                        class_1923 chunkPos = structureFeature.method_27218(structureConfig, seed, chunkRandom, chunkX, chunkZ);
                        class_2791 chunk = worldView.method_22342(chunkPos.field_9181, chunkPos.field_9180, class_2806.field_16423);
                        class_3449<?> structureStart = structureAccessor.method_26975(class_4076.method_18681(chunk.method_12004(), 0), structureFeature, chunk);

                        // When skipExistingChunks is set, a start must also pass method_14979 to
                        // count as a match.
                        if (structureStart != null && structureStart.method_16657() && (!skipExistingChunks || structureStart.method_14979())) {
                            class_2338 blockPos = structureStart.method_14962();
                            double distance = blockPos.method_10262(center);
                            if (distance < closestDistance) {
                                closestDistance = distance;
                                closestPos = blockPos;
                                closestStart = structureStart;
                            }
                        }
                    }
                }
            }
        }

        // Only the chosen start gets method_14964, and only when skipExistingChunks is set; starts
        // that were seen but not chosen are left as they were.
        if (closestStart != null && skipExistingChunks) {
            closestStart.method_14964();
        }

        // closestPos stays null when no cell produced a matching start.
        cir.setReturnValue(closestPos);
    }

}
