package com.pelbebex.client.info;

/**
 * The clock of one match round: it runs from the start time, stopping at the session time limit
 * when one is set.
 */
public class RunTimer {
    private long startTime = 0L;
    private long sessionTimeLimit = 0L;

    /**
     * A start time of 0 does not start the clock.
     */
    public void init(long startTime) {
        this.startTime = startTime;
    }

    public void setSessionTimeLimit(long sessionTimeLimit) {
        this.sessionTimeLimit = sessionTimeLimit;
    }

    /**
     * Real time since the start in ms, capped at a positive session time limit.
     */
    public long getRTA() {
        if (this.startTime <= 0) return 0L;
        // The start time is epoch milliseconds, like System.currentTimeMillis; a start later than
        // now gives a negative result.
        long time = System.currentTimeMillis() - this.startTime;
        // e.g. with a 60000 ms limit and 75000 ms elapsed this returns 60000; a limit of 0 means
        // no cap.
        return this.sessionTimeLimit > 0 ? Math.min(time, this.sessionTimeLimit) : time;
    }

    /**
     * A match world is never paused while the round runs, so in-game time is the real time.
     */
    public long getIGT() {
        return this.getRTA();
    }
}
