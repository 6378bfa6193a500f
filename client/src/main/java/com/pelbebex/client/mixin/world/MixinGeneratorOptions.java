/*
 * Adds nether, end and RNG seeds to every generator options instance, set and read through
 * SeedSeparateHelper, and copies them onto the instance method_29573 returns. Without that copy
 * the returned instance would hold 0 for all three, the default of new long fields.
 */
package com.pelbebex.client.mixin.world;

import com.pelbebex.client.world.SeedSeparateHelper;

import net.minecraft.class_2370;
import net.minecraft.class_5285;
import net.minecraft.class_5363;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Gives generator options separate nether, end and RNG seeds.
 */
@Mixin(class_5285.class)
public abstract class MixinGeneratorOptions implements SeedSeparateHelper {
    /**
     * These are 0 until set, and they live only in memory; nothing in this class saves or loads
     * them.
     */
    @Unique private long netherSeed, theEndSeed, rngSeed;

    @Override
    public void ss$setNetherSeed(long seed) {
        this.netherSeed = seed;
    }

    @Override
    public void ss$setTheEndSeed(long seed) {
        this.theEndSeed = seed;
    }

    @Override
    public void ss$setRNGSeed(long seed) {
        this.rngSeed = seed;
    }

    @Override
    public long ss$getNetherSeed() {
        return netherSeed;
    }

    @Override
    public long ss$getTheEndSeed() {
        return theEndSeed;
    }

    @Override
    public long ss$getRNGSeed() {
        return rngSeed;
    }

    /**
     * method_29573 builds the options handed to the level properties as a new instance, so the
     * seeds are carried over to it.
     */
    @Inject(method = "method_29573", at = @At("RETURN"))
    private void onWithDimensions(class_2370<class_5363> dimensions, CallbackInfoReturnable<class_5285> cir) {
        // The cast works because the mixin makes every options instance implement
        // SeedSeparateHelper.
        SeedSeparateHelper options = (SeedSeparateHelper) cir.getReturnValue();
        // Copied at RETURN, after the new instance is built, so only the values set on this
        // instance before the call carry over; later changes on either side are not shared.
        options.ss$setNetherSeed(netherSeed);
        options.ss$setTheEndSeed(theEndSeed);
        options.ss$setRNGSeed(rngSeed);
    }
}
