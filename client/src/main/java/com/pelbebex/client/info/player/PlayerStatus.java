package com.pelbebex.client.info.player;

/**
 * A player's state in the current round.
 */
public enum PlayerStatus {
    ONLINE, LEAVE, FORFEIT, COMPLETED;

    /**
     * Only LEAVE counts as offline; FORFEIT and COMPLETED players stay online.
     */
    public boolean isOnline() {
        return this != LEAVE;
    }

    /**
     * Everyone who is no longer running watches the others.
     */
    public boolean isSpectate() {
        return this != ONLINE;
    }
}
