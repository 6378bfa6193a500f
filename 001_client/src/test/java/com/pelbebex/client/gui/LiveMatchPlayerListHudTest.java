package com.pelbebex.client.gui;

import com.google.common.collect.Lists;
import com.pelbebex.client.gui.screen.match.MatchFixture;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.match.online.gamemode.MostPercentGameMode;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.info.player.PlayerStatus;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** J4: the order of the match player list the HUD draws. */
class LiveMatchPlayerListHudTest {

    @Test
    void completedFirstThenEloWithSpectatorsLast() {
        OnlinePlayer strong = MatchFixture.player("Strong", 1500, false), unrated = MatchFixture.player("Unrated", null, false);
        OnlinePlayer finished = MatchFixture.player("Finished", 600, false), watcher = MatchFixture.player("Watcher", 2000, true);
        OnlineMatch match = MatchFixture.match(MatchType.PRIVATE, watcher, unrated, strong, finished);
        finished.setStatus(PlayerStatus.COMPLETED);
        assertEquals(Lists.newArrayList(finished, strong, match.getHost(), unrated, watcher), LiveMatchPlayerListHud.getSortedPlayers(match, false));
        assertEquals(4, LiveMatchPlayerListHud.getSortedPlayers(match, true).size());
    }

    @Test
    void mostPercentByScore() {
        OnlinePlayer low = MatchFixture.player("Low", 1900, false), high = MatchFixture.player("High", 800, false);
        OnlineMatch match = MatchFixture.match(MatchType.PRIVATE, low, high);
        MostPercentGameMode mode = new MostPercentGameMode();
        mode.setEnableDisplayScore(true);
        match.getOption().setGameMode(mode);
        match.getPlayLog(low).setResult(10, 1000L);
        match.getPlayLog(high).setResult(40, 2000L);
        assertEquals(Lists.newArrayList(high, low, match.getHost()), LiveMatchPlayerListHud.getSortedPlayers(match, true));
    }
}
