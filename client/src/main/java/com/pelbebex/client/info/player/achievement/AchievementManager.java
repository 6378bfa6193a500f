package com.pelbebex.client.info.player.achievement;

import org.jetbrains.annotations.Nullable;

/**
 * Picks the worker that draws an achievement.
 */
public class AchievementManager {
    /**
     * One shared worker draws every achievement, so it keeps no per-achievement state.
     */
    private static final AchievementWorker WORKER = new AchievementWorker();

    /**
     * An achievement without an id cannot be drawn.
     */
    @Nullable
    public static AchievementWorker getWorker(PlayerAchievement achievement) {
        return achievement.getId() == null ? null : WORKER;
    }
}
