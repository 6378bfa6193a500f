package com.pelbebex.client.info.match.online;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_3545;

import org.jetbrains.annotations.Nullable;

/**
 * The end of a match: winner (null for none), final time, Elo changes, and the peak and rank
 * updates the server sends after it. A fake result ends the match locally without the server.
 */
public class OnlineMatchResult {
    /**
     * Null means the match ended without a winner.
     */
    @Nullable
    private final UUID winner;
    private final long finalTime;
    private final List<OnlineEloChange> changes;
    private final boolean fake;
    /**
     * Null until the server's update after the match arrives, and stays null if none comes.
     */
    @Nullable
    private class_3545<Integer, Integer> updatedPeak = null;
    /**
     * Like updatedPeak, this is filled in later through its setter.
     */
    @Nullable
    private Integer updatedRank = null;

    public OnlineMatchResult(@Nullable UUID winner, long finalTime, List<OnlineEloChange> changes, boolean fake) {
        this.winner = winner;
        this.finalTime = finalTime;
        // Keeps the caller's list itself, so later edits to that list show here.
        this.changes = changes;
        this.fake = fake;
    }

    @Nullable
    public UUID getWinner() {
        return this.winner;
    }

    public long getFinalTime() {
        return this.finalTime;
    }

    public List<OnlineEloChange> getChanges() {
        return this.changes;
    }

    public boolean isFake() {
        return this.fake;
    }

    @Nullable
    public class_3545<Integer, Integer> getUpdatedPeak() {
        return this.updatedPeak;
    }

    public void setUpdatedPeak(class_3545<Integer, Integer> updatedPeak) {
        this.updatedPeak = updatedPeak;
    }

    @Nullable
    public Integer getUpdatedRank() {
        return this.updatedRank;
    }

    public void setUpdatedRank(Integer updatedRank) {
        this.updatedRank = updatedRank;
    }
}
