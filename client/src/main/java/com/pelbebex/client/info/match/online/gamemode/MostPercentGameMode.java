/*
 * Holds the settings of an elimination mode and turns each player's timelines into a score. The
 * settings go to and from the "type:data" string through toDataString and readData, which must use
 * the same field order. GameMode calls onAddTimeline after each of a player's timelines is
 * applied, and the score it computes is stored in that player's PlayLog.
 */
package com.pelbebex.client.info.match.online.gamemode;

import com.pelbebex.client.info.match.MatchSplit;
import com.pelbebex.client.info.match.MatchTimeline;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.match.online.PlayLog;
import com.pelbebex.client.info.player.OnlinePlayer;

/**
 * Players score a point for each kind of split they reach; every elimination time the lowest
 * players are eliminated. Data: eliminationTime;eliminationPlayers;resetScore;displayScore.
 */
public class MostPercentGameMode extends GameMode {
    /**
     * These defaults stay in force when the mode string has no data after the colon, because
     * readData is then never called.
     */
    private int eliminationTime = 300;
    private int eliminationPlayers = 15;
    private boolean enableResetScore = false;
    private boolean enableDisplayScore = true;

    @Override
    public String getType() {
        return "most_percent";
    }

    @Override
    public String toDataString() {
        // With the defaults this gives "300;15;false;true".
        return this.eliminationTime + ";" + this.eliminationPlayers + ";" + this.enableResetScore + ";" + this.enableDisplayScore;
    }

    @Override
    protected void readData(String[] data) {
        // Needs all four parts: fewer throws ArrayIndexOutOfBoundsException, and a non-number
        // throws NumberFormatException. Any boolean text other than "true" (case ignored) reads as
        // false.
        this.eliminationTime = Integer.parseInt(data[0]);
        this.eliminationPlayers = Integer.parseInt(data[1]);
        this.enableResetScore = Boolean.parseBoolean(data[2]);
        this.enableDisplayScore = Boolean.parseBoolean(data[3]);
    }

    /**
     * The score is the number of different running splits in the player's timelines; a completed
     * player keeps the score the server sent with the completion.
     */
    @Override
    public void onAddTimeline(OnlineMatch match, OnlinePlayer player) {
        PlayLog playLog = match.getPlayLog(player);
        // A non-zero completion means the server already sent the final score, so it is not
        // overwritten.
        if (playLog.getCompletion() != 0) return;
        // Counts distinct timeline types, not timelines: if the player has timelines A, B, A and
        // all are displayed, the score is 2. Timelines of other players or without a displayed
        // split are skipped.
        playLog.setScore((int) match.getTimelines().stream().filter(t -> t.getUUID().equals(player.getUUID()) && MatchSplit.fromTimeline(t) != null && MatchSplit.fromTimeline(t).shouldDisplay()).map(MatchTimeline::getType).distinct().count());
    }

    public int getEliminationTime() {
        return this.eliminationTime;
    }

    public void setEliminationTime(int eliminationTime) {
        this.eliminationTime = eliminationTime;
    }

    public int getEliminationPlayers() {
        return this.eliminationPlayers;
    }

    public void setEliminationPlayers(int eliminationPlayers) {
        this.eliminationPlayers = eliminationPlayers;
    }

    public boolean isEnableResetScore() {
        return this.enableResetScore;
    }

    public void setEnableResetScore(boolean enableResetScore) {
        this.enableResetScore = enableResetScore;
    }

    public boolean isEnableDisplayScore() {
        return this.enableDisplayScore;
    }

    public void setEnableDisplayScore(boolean enableDisplayScore) {
        this.enableDisplayScore = enableDisplayScore;
    }
}
