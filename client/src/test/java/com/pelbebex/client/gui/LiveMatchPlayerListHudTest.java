/*
 * Tests that the HUD draws the match player list only while the list key is held during a running
 * match, and the order that LiveMatchPlayerListHud.getSortedPlayers returns. frameDrawsHeads drops
 * the player's skin, renders one frame and reports whether the skin was loaded again, so a true
 * result can only come from that frame. The first test attaches a connection and holds the key,
 * then undoes both and clears the match in finally. The sorting tests only build matches with
 * MatchFixture and need no rendering.
 */
package com.pelbebex.client.gui;

import com.google.common.collect.Lists;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.screen.match.MatchFixture;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.match.online.MatchStatus;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.match.online.gamemode.MostPercentGameMode;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.info.player.PlayerStatus;

import net.minecraft.class_1068;
import net.minecraft.class_2535;
import net.minecraft.class_2915;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_635;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The match player list the HUD draws while the player-list key is held, and its order. */
class LiveMatchPlayerListHudTest {

    /** Whether the frame drew a player's head, after which the skins are dropped again. */
    private static boolean frameDrawsHeads(class_310 client, OnlinePlayer player) {
        class_2960 skin = class_1068.method_4648(player.getDisplayUUID());
        // Dropping the skin first means a non-null lookup afterwards can only come from this frame
        // drawing the head; a skin left loaded by an earlier frame would otherwise pass.
        client.method_1531().method_4615(skin);
        client.method_1523(false);
        boolean drawn = client.method_1531().method_4619(skin) != null;
        // Dropped again so that the next call also starts with no skin loaded, whatever this frame
        // drew.
        client.method_1531().method_4615(skin);
        return drawn;
    }

    @Test
    void heldListKeyDrawsTheMatchListOnlyInAPlayingMatch() {
        class_310 client = class_310.method_1551();
        // joined to a world, as the in-game HUD needs
        class_2535 connection = class_2535.method_10769(null);
        connection.method_10763(new class_635(connection, client, null, text -> {
        }));
        connection.method_10743(new class_2915(client.method_1548().method_1677()));
        // Held for the whole test and released in finally, so later tests start with it up.
        client.field_1690.field_1907.method_23481(true);
        try {
            OnlinePlayer other = MatchFixture.player("Other", 1200, false);
            OnlineMatch match = MatchFixture.match(MatchType.CASUAL, other);
            // A match fresh from the fixture has no RUNNING status yet, so nothing may be drawn
            // before the status changes.
            assertFalse(frameDrawsHeads(client, other), "an idle match is not playing");
            match.setStatus(MatchStatus.RUNNING);
            assertTrue(frameDrawsHeads(client, other));
            // The match object is still RUNNING, so this check shows that the list also depends on
            // a current match being set.
            PelbeBexClient.setOnlineMatch(null);
            assertFalse(frameDrawsHeads(client, other), "without a match the vanilla list draws");
        } finally {
            client.field_1690.field_1907.method_23481(false);
            // Cleared here as well, because a failed assertion skips the clearing inside the try.
            PelbeBexClient.setOnlineMatch(null);
            client.method_18097(null);
        }
    }

    @Test
    void completedFirstThenEloWithSpectatorsLast() {
        OnlinePlayer strong = MatchFixture.player("Strong", 1500, false), unrated = MatchFixture.player("Unrated", null, false);
        OnlinePlayer finished = MatchFixture.player("Finished", 600, false), watcher = MatchFixture.player("Watcher", 2000, true);
        OnlineMatch match = MatchFixture.match(MatchType.PRIVATE, watcher, unrated, strong, finished);
        finished.setStatus(PlayerStatus.COMPLETED);
        // COMPLETED outranks elo, so Finished at 600 leads Strong at 1500. The host follows
        // Strong, the player with no elo comes after every rated one, and the spectator Watcher is
        // last despite 2000.
        assertEquals(Lists.newArrayList(finished, strong, match.getHost(), unrated, watcher), LiveMatchPlayerListHud.getSortedPlayers(match, false));
        // With true the spectator is left out, so the five players become 4.
        assertEquals(4, LiveMatchPlayerListHud.getSortedPlayers(match, true).size());
    }

    @Test
    void mostPercentByScore() {
        OnlinePlayer low = MatchFixture.player("Low", 1900, false), high = MatchFixture.player("High", 800, false);
        OnlineMatch match = MatchFixture.match(MatchType.PRIVATE, low, high);
        MostPercentGameMode mode = new MostPercentGameMode();
        mode.setEnableDisplayScore(true);
        match.getOption().setGameMode(mode);
        // Scores run against elo (Low at 1900 scores 10, High at 800 scores 40), so the expected
        // order shows that score outranks elo in this mode.
        match.getPlayLog(low).setResult(10, 1000L);
        match.getPlayLog(high).setResult(40, 2000L);
        // The host has no result and sorts after both scored players.
        assertEquals(Lists.newArrayList(high, low, match.getHost()), LiveMatchPlayerListHud.getSortedPlayers(match, true));
    }
}
