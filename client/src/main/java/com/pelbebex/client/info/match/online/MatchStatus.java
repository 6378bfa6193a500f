package com.pelbebex.client.info.match.online;

/**
 * Round state of a match: idle lobby, countdown, world generation, running, ended.
 */
public enum MatchStatus {
    IDLE, COUNTDOWN, START_GEN, RUNNING, END;

    /**
     * START_GEN counts as both preparing and playing; IDLE and END count as neither.
     */
    public boolean isPreparing() {
        return this == COUNTDOWN || this == START_GEN;
    }

    public boolean isPlaying() {
        return this == START_GEN || this == RUNNING;
    }
}
