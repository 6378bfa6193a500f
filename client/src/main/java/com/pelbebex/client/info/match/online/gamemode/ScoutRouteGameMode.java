/*
 * Holds the settings of a mode where players scout the seed and then run it, and applies them to
 * the world. Six settings go through toDataString and readData in one fixed order. The scouting
 * flag is not in that string, so equals and hashCode ignore it and it survives no round trip.
 * onBeforeJoinWorld passes the cheat setting to the world creator before the world is joined.
 */
package com.pelbebex.client.info.match.online.gamemode;

import com.pelbebex.client.world.WorldCreator;

/**
 * Players first scout the seed, then run it. Data:
 * scoutTime;freeScout;cheat;seed;resetTimer;multipleCompletions. Whether this client is scouting
 * is round state from m$seed, not a setting.
 */
public class ScoutRouteGameMode extends GameMode {
    /**
     * Not part of the data string; it changes during the round through setScouting.
     */
    private boolean scouting = false;
    private int scoutTime = 300;
    private boolean enableFreeScout = false;
    private boolean enableCheat = false;
    private boolean enableSeed = false;
    private boolean resetTimer = false;
    private boolean allowMultipleCompletions = false;

    @Override
    public String getType() {
        return "scout_route";
    }

    @Override
    public String toDataString() {
        // With the defaults this gives "300;false;false;false;false;false".
        return this.scoutTime + ";" + this.enableFreeScout + ";" + this.enableCheat + ";" + this.enableSeed + ";" + this.resetTimer + ";" + this.allowMultipleCompletions;
    }

    @Override
    protected void readData(String[] data) {
        // Needs all six parts in this order; fewer throws ArrayIndexOutOfBoundsException, and a
        // bad time throws NumberFormatException.
        this.scoutTime = Integer.parseInt(data[0]);
        this.enableFreeScout = Boolean.parseBoolean(data[1]);
        this.enableCheat = Boolean.parseBoolean(data[2]);
        this.enableSeed = Boolean.parseBoolean(data[3]);
        this.resetTimer = Boolean.parseBoolean(data[4]);
        this.allowMultipleCompletions = Boolean.parseBoolean(data[5]);
    }

    /**
     * A scouted seed must stay the same.
     */
    @Override
    public boolean enableSeedChange() {
        return false;
    }

    @Override
    public void onBeforeJoinWorld(WorldCreator creator) {
        // Only the cheat setting reaches the world creator; the other settings are read elsewhere
        // through the getters.
        creator.setEnableCheat(this.enableCheat);
    }

    public boolean isScouting() {
        return this.scouting;
    }

    public void setScouting(boolean scouting) {
        this.scouting = scouting;
    }

    public int getScoutTime() {
        return this.scoutTime;
    }

    public void setScoutTime(int scoutTime) {
        this.scoutTime = scoutTime;
    }

    public boolean isEnableFreeScout() {
        return this.enableFreeScout;
    }

    public void setEnableFreeScout(boolean enableFreeScout) {
        this.enableFreeScout = enableFreeScout;
    }

    public boolean isEnableCheat() {
        return this.enableCheat;
    }

    public void setEnableCheat(boolean enableCheat) {
        this.enableCheat = enableCheat;
    }

    public boolean isEnableSeed() {
        return this.enableSeed;
    }

    public void setEnableSeed(boolean enableSeed) {
        this.enableSeed = enableSeed;
    }

    public boolean shouldResetTimer() {
        return this.resetTimer;
    }

    public void setResetTimer(boolean resetTimer) {
        this.resetTimer = resetTimer;
    }

    public boolean isAllowMultipleCompletions() {
        return this.allowMultipleCompletions;
    }

    public void setAllowMultipleCompletions(boolean allowMultipleCompletions) {
        this.allowMultipleCompletions = allowMultipleCompletions;
    }
}
