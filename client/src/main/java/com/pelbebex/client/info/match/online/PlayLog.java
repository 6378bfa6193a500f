/*
 * Keeps one player's progress in the current round: world-generation percentage, the latest split
 * and its time, an item inventory rebuilt from JSON, extra stat values, and a score with a
 * completion time. Score and completion are set together by setResult, and a game mode can later
 * change only the score through setScore. The inventory and extra stats are concurrent
 * collections, so callers can iterate them while they are being changed.
 */
package com.pelbebex.client.info.match.online;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.pelbebex.client.info.match.MatchSplit;
import com.pelbebex.client.info.match.MatchSplitTime;

import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;

import org.jetbrains.annotations.Nullable;

/**
 * What one player did in the current round: world generation, splits, inventory, stats and
 * result.
 */
public class PlayLog {
    private int worldGenProgress = 0;
    /**
     * Starts at STARTED while lastSplitData is still null, so a caller cannot assume split data
     * exists just because a split is set.
     */
    private MatchSplit lastSplit = MatchSplit.STARTED;
    @Nullable
    private MatchSplitTime lastSplitData = null;
    private final Map<class_1792, Integer> inventory = new ConcurrentHashMap<>();
    private final List<Integer> extraStats = new CopyOnWriteArrayList<>();
    private int score = 0;
    private long completion = 0L;

    public int getWorldGenProgress() {
        return this.worldGenProgress;
    }

    public void setWorldGenProgress(int worldGenProgress) {
        this.worldGenProgress = worldGenProgress;
    }

    /**
     * Sets both fields together so the split and its data always match after the first call.
     */
    public void updateSplit(MatchSplit split, long time) {
        this.lastSplit = split;
        this.lastSplitData = new MatchSplitTime(split, time);
    }

    public MatchSplit getLastSplit() {
        return this.lastSplit;
    }

    @Nullable
    public MatchSplitTime getLastSplitData() {
        return this.lastSplitData;
    }

    /**
     * Replaces the inventory with a JSON object string of item id to count.
     */
    public void updateInventory(String data) {
        // Clears first, so items missing from the new JSON vanish. A reader can briefly see a
        // partly filled map while this runs.
        this.inventory.clear();
        for (Entry<String, JsonElement> entry : new JsonParser().parse(data).getAsJsonObject().entrySet()) {
            // Each key is parsed as an identifier and looked up in the item registry; each value
            // must be a JSON number.
            this.inventory.put(class_2378.field_11142.method_10223(new class_2960(entry.getKey())), entry.getValue().getAsInt());
        }
    }

    public Map<class_1792, Integer> getInventory() {
        return this.inventory;
    }

    public List<Integer> getExtraStats() {
        return this.extraStats;
    }

    /**
     * An index past the end gives 0, e.g. with two stats, index 3 returns 0; a negative index
     * still throws.
     */
    public int getExtraStat(int index) {
        return index < this.extraStats.size() ? this.extraStats.get(index) : 0;
    }

    /**
     * A completion other than 0 marks the player as finished, and MostPercentGameMode then stops
     * recomputing the score.
     */
    public void setResult(int score, long completion) {
        this.score = score;
        this.completion = completion;
    }

    public int getScore() {
        return this.score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public long getCompletion() {
        return this.completion;
    }
}
