package com.pelbebex.client.info.match;

import java.util.Locale;

import org.jetbrains.annotations.Nullable;

/**
 * Progress points of a run, in order. u/v is the 16x16 icon cell in LiveMatchHud.STRUCTURE_ICONS,
 * -1 for none. A timeline whose type is a split's lowercase name records that split.
 */
public enum MatchSplit {
    /**
     * Declaration order is run order: MatchSplitTime ranks splits by ordinal, so adding or moving
     * a constant changes the ranking.
     */
    STARTED(-1, -1, true),
    SCOUTING(0, 64, false),
    ENTER_NETHER(16, 32, true),
    ENTER_BASTION(32, 32, true),
    ENTER_FORTRESS(48, 32, true),
    BLIND_TRAVEL(0, 48, true),
    ENTER_STRONGHOLD(16, 48, true),
    ENTER_END(32, 48, true),
    COMPLETE_MATCH(48, 48, false),
    FORFEIT_MATCH(16, 64, false);

    private final int u;
    private final int v;
    private final boolean display;

    MatchSplit(int u, int v, boolean display) {
        this.u = u;
        this.v = v;
        this.display = display;
    }

    /**
     * Exact, case-sensitive match against the lowercase name; "eliminate" or an unknown type gives
     * null.
     */
    @Nullable
    public static MatchSplit fromTimeline(MatchTimeline timeline) {
        for (MatchSplit split : values()) if (split.name().toLowerCase(Locale.ROOT).equals(timeline.getType())) return split;
        return null;
    }

    public int getU() {
        return this.u;
    }

    public int getV() {
        return this.v;
    }

    /**
     * True while the split shows a player still running: not scouting, completed or forfeited.
     */
    public boolean shouldDisplay() {
        return this.display;
    }
}
