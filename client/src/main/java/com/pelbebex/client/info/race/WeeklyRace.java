/*
 * Tracks whether a weekly seed race is being run for time or practised, and holds its run timer.
 * isPlaying covers both states.
 */
package com.pelbebex.client.info.race;

import com.pelbebex.client.anticheat.replay.ReplayProcessor;
import com.pelbebex.client.info.RunTimer;

import org.jetbrains.annotations.Nullable;

/**
 * A weekly seed race: played for a time, or practised against a replay.
 */
public class WeeklyRace {
    /**
     * Created once, so the same timer is used for the whole race.
     */
    private final RunTimer runTimer = new RunTimer();
    @Nullable
    private ReplayProcessor replayProcessor = null;
    private boolean running = false;
    private boolean practicing = false;

    public boolean isPlaying() {
        return this.running || this.practicing;
    }

    public boolean isRunning() {
        return this.running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean isPracticing() {
        return this.practicing;
    }

    public void setPracticing(boolean practicing) {
        this.practicing = practicing;
    }

    /**
     * The race ends when the run completes.
     */
    public void onComplete() {
        // Only clears running; practicing stays as it was, so isPlaying can remain true.
        this.running = false;
    }

    public RunTimer getRunTimer() {
        return this.runTimer;
    }

    @Nullable
    public ReplayProcessor getReplayProcessor() {
        return this.replayProcessor;
    }
}
