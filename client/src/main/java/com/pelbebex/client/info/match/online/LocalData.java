/*
 * Holds this client's flags and counters for one round: forfeit and completion, maximum dragon
 * damage, armor, movement count, and completion ticks with an optional refresher callback. Forfeit
 * can only be set to true here; nothing shown clears it. For that reason a round starting clean
 * needs a fresh instance.
 */
package com.pelbebex.client.info.match.online;

import org.jetbrains.annotations.Nullable;

/**
 * This client's own state in the current round.
 */
public class LocalData {
    private boolean forfeit = false;
    private boolean completed = false;
    private float maxDragonDamage = 0F;
    private boolean equipArmor = false;
    /**
     * Adds up every addMovementCount call. It is a long, so large totals have far more room than
     * an int.
     */
    private long movementCount = 0L;
    /**
     * Null when no refresher has been set, so callers must check it before running it.
     */
    @Nullable
    private Runnable completionRefresher = null;
    private int completionTicks = 0;

    public boolean hasForfeit() {
        return this.forfeit;
    }

    public void setHasForfeit() {
        this.forfeit = true;
    }

    public boolean hasCompleted() {
        return this.completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public float getMaxDragonDamage() {
        return this.maxDragonDamage;
    }

    public boolean hasEquipArmor() {
        return this.equipArmor;
    }

    public void addMovementCount(long count) {
        this.movementCount += count;
    }

    public long getMovementCount() {
        return this.movementCount;
    }

    @Nullable
    public Runnable getCompletionRefresher() {
        return this.completionRefresher;
    }

    public void setCompletionRefresher(@Nullable Runnable completionRefresher) {
        this.completionRefresher = completionRefresher;
    }

    public int getCompletionTicks() {
        return this.completionTicks;
    }

    public void setCompletionTicks(int completionTicks) {
        this.completionTicks = completionTicks;
    }
}
