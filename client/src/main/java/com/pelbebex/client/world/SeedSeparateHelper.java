package com.pelbebex.client.world;

/**
 * The nether, end and RNG seeds that generator options carry beside the overworld seed; the
 * generator options mixin implements it.
 */
public interface SeedSeparateHelper {
    /**
     * WorldCreator sets all three right after building the generator options and before the server
     * starts.
     */
    void ss$setNetherSeed(long seed);

    void ss$setTheEndSeed(long seed);

    void ss$setRNGSeed(long seed);

    long ss$getNetherSeed();

    long ss$getTheEndSeed();

    long ss$getRNGSeed();
}
