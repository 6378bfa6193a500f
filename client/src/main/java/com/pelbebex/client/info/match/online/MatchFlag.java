/*
 * Holds a match's rule flags as two 32-bit ints, set together from the wire and tested one Type at
 * a time. Equality and hashing use both words, so two flags are equal only when every bit matches.
 */
package com.pelbebex.client.info.match.online;

import java.util.Objects;

/**
 * The rule flags of a match, sent as two 32-bit words; a Type's ordinal is its bit, counted from
 * bit 0 of the first word.
 */
public class MatchFlag {
    /**
     * values[0] holds bits 0 to 31 and values[1] bits 32 to 63. Both start at 0, which is what
     * empty() returns.
     */
    private final int[] values = new int[2];

    public static MatchFlag empty() {
        return new MatchFlag();
    }

    /**
     * Replaces both words at once; nothing here sets a single bit.
     */
    public void setFlagValue(int first, int second) {
        this.values[0] = first;
        this.values[1] = second;
    }

    public int getFlagValue(int index) {
        // The index must be 0 or 1; any other index throws ArrayIndexOutOfBoundsException.
        return this.values[index];
    }

    public boolean isEnableFlag(Type type) {
        // The word is ordinal / 32 and the bit is ordinal % 32. For example, READY_TOGGLE (ordinal
        // 7) tests bit 7 of word 0; all 21 current types fall in word 0.
        return (this.values[type.ordinal() / 32] & (1 << (type.ordinal() % 32))) != 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MatchFlag && ((MatchFlag) o).values[0] == this.values[0] && ((MatchFlag) o).values[1] == this.values[1];
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.values[0], this.values[1]);
    }

    /**
     * Order matters: each constant's ordinal is its bit, so inserting or reordering constants
     * shifts the bit of every later one.
     */
    public enum Type {
        FILTERED_SEED, HARDCORE, SHOW_ADVANCEMENT, DISPLAY_SEED_TYPE, ALLOW_USE_COMMANDS, DISABLE_FORFEIT, DISABLE_RESET,
        READY_TOGGLE, BEGINNER_MODE, OPTIMIZED_LIVE_REPLAY, CLEAN_SPAWN, DISABLE_MINING_FATIGUE, MODIFIED_PORTAL_BEHAVIORS,
        MODIFY_PIGLIN_BARTER, NO_MONSTER_SPAWN_IN_BASTION, STANDARDIZED_PERCH, IMMEDIATELY_DRAGON_PERCH,
        GENERATE_ARTIFICIAL_LAVA_POOLS, DISABLE_MODIFIED_LOOT_TABLES, REPLACE_ZOMBIE_SPAWNER, STANDARDIZED_WOODLIGHTS
    }
}
