package com.pelbebex.client.info.match.online;

import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.player.OnlinePlayer;

import org.jetbrains.annotations.Nullable;

/**
 * A public queue the server accepted. A forfeit penalty holds the queue back for that many
 * seconds; the queue time counts from when it really queued.
 */
public class OnlineQueue {
    private final MatchType matchType;
    private final long createdAt = System.currentTimeMillis();
    private int forfeitPenalty = 0;
    @Nullable
    private OnlinePlayer opponent = null;

    public OnlineQueue(MatchType matchType) {
        this.matchType = matchType;
    }

    public MatchType getMatchType() {
        return this.matchType;
    }

    @Nullable
    public OnlinePlayer getOpponent() {
        return this.opponent;
    }

    public void setOpponent(@Nullable OnlinePlayer opponent) {
        this.opponent = opponent;
    }

    public void setForfeitPenalty(int seconds) {
        this.forfeitPenalty = seconds;
    }

    public long getQueueDuration() {
        // Time in milliseconds since the penalty ran out, never negative. With a 10 s penalty, 25
        // s after creation gives 15000 and 5 s after gives 0. The long multiply keeps large
        // penalties from overflowing int.
        return Math.max(0L, System.currentTimeMillis() - this.createdAt - this.forfeitPenalty * 1000L);
    }

    public boolean hasQueued() {
        // True once the penalty has fully passed, and at once when there is no penalty.
        return System.currentTimeMillis() >= this.createdAt + this.forfeitPenalty * 1000L;
    }
}
