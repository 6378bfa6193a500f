package com.pelbebex.client.info.match;

/**
 * A player's last split and when it was reached. The natural order puts the further split first,
 * and the earlier time first on the same split.
 */
public class MatchSplitTime implements Comparable<MatchSplitTime> {
    private final MatchSplit split;
    private final long time;

    public MatchSplitTime(MatchSplit split, long time) {
        this.split = split;
        this.time = time;
    }

    /**
     * e.g. ENTER_END sorts before ENTER_NETHER; on the same split, time 1000 sorts before 2000.
     */
    @Override
    public int compareTo(MatchSplitTime o) {
        return this.split != o.split ? o.split.compareTo(this.split) : Long.compare(this.time, o.time);
    }
}
