package com.pelbebex.client.info.player.achievement;

/**
 * An achievement shown on a player's profile, read from the player's JSON as {"id"}.
 */
public class PlayerAchievement {
    /**
     * Null when the JSON lacks an id. AchievementManager then returns no worker.
     */
    private String id;

    public String getId() {
        return this.id;
    }
}
