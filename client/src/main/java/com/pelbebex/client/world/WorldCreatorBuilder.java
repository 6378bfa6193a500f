/*
 * Collects the settings of a WorldCreator through chained setters that each return this, then
 * passes them all to the WorldCreator constructor in build(). The overworld and nether seeds are
 * required up front, and every other setting has a default. Each call to addGameRulesConsumer adds
 * to the earlier game-rule consumers, while each later call to the timer, join or after-setup
 * setter replaces the previous callback.
 */
package com.pelbebex.client.world;

import java.util.function.Consumer;

import net.minecraft.class_1928;
import net.minecraft.class_1934;

/**
 * Builds a WorldCreator. Every callback it is not given is a no-op, because WorldCreator calls
 * them unchecked.
 */
public class WorldCreatorBuilder {
    /**
     * One shared no-op. It fills afterServerSetup when that is never set, and build() also passes
     * it for the two runnables that have no setter.
     */
    private static final Runnable NONE = () -> {};

    private final long overworldSeed, netherSeed;
    /**
     * Both stay 0 unless their setters are called.
     */
    private long theEndSeed, rngSeed;
    /**
     * Without setQueueSettings, no worlds are prepared ahead and the building threads get
     * Thread.NORM_PRIORITY, which is 5.
     */
    private int serverCount = 0, queuePriority = Thread.NORM_PRIORITY;
    private boolean spectate, hardcore, allowCommands;
    /**
     * Stays null unless spectate() sets it, since no other setter writes it.
     */
    private class_1934 defaultGameMode;
    private WorldCreator.TimerInitializer timerConsumer = (timer, worldInfo) -> {};
    private Runnable afterServerSetup = NONE;
    private Consumer<class_1928> gameRulesConsumer = gameRules -> {};
    private Consumer<WorldCreator> beforeJoin = creator -> {};

    public WorldCreatorBuilder(long overworldSeed, long netherSeed) {
        this.overworldSeed = overworldSeed;
        this.netherSeed = netherSeed;
    }

    public WorldCreatorBuilder setTheEndSeed(long theEndSeed) {
        this.theEndSeed = theEndSeed;
        return this;
    }

    public WorldCreatorBuilder setRNGSeed(long rngSeed) {
        this.rngSeed = rngSeed;
        return this;
    }

    /**
     * A spectator's world: the player joins in spectator mode and the join callbacks are skipped.
     */
    public WorldCreatorBuilder spectate() {
        this.spectate = true;
        this.defaultGameMode = class_1934.field_9219;
        return this;
    }

    public WorldCreatorBuilder setAllowCommands(boolean allowCommands) {
        this.allowCommands = allowCommands;
        return this;
    }

    public WorldCreatorBuilder setHardcore(boolean hardcore) {
        this.hardcore = hardcore;
        return this;
    }

    public WorldCreatorBuilder addGameRulesConsumer(Consumer<class_1928> consumer) {
        // Chains with andThen, so the consumers run in the order they were added and earlier ones
        // are kept.
        this.gameRulesConsumer = this.gameRulesConsumer.andThen(consumer);
        return this;
    }

    /**
     * @param serverCount   worlds prepared in the background for resets
     * @param queuePriority thread priority (1-10) of the threads building them
     */
    public WorldCreatorBuilder setQueueSettings(int serverCount, int queuePriority) {
        // Neither value is range-checked here; both go to WorldCreator as given.
        this.serverCount = serverCount;
        this.queuePriority = queuePriority;
        return this;
    }

    public WorldCreatorBuilder setTimerConsumer(WorldCreator.TimerInitializer timerConsumer) {
        this.timerConsumer = timerConsumer;
        return this;
    }

    public WorldCreatorBuilder setJoinConsumer(Consumer<WorldCreator> beforeJoin) {
        this.beforeJoin = beforeJoin;
        return this;
    }

    public WorldCreatorBuilder setAfterServerSetup(Runnable afterServerSetup) {
        this.afterServerSetup = afterServerSetup;
        return this;
    }

    public WorldCreator build() {
        // The (enabled, disabled) callback and the two NONE runnables have no setter, so every
        // built creator gets no-ops there. Each call makes a new creator that shares these same
        // callback objects.
        return new WorldCreator(overworldSeed, netherSeed, theEndSeed, rngSeed, serverCount, queuePriority, spectate,
                defaultGameMode, hardcore, allowCommands, timerConsumer, (enabled, disabled) -> {},
                afterServerSetup, NONE, NONE, gameRulesConsumer, beforeJoin);
    }
}
