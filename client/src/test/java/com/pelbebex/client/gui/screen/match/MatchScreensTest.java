/*
 * Checks screen rules offline. Each test builds a local match with MatchFixture and sets its
 * status by hand. It then reads whether buttons are active (field_22763) after init (method_25423)
 * or a tick (method_25393). clear drops the global match afterwards.
 */
package com.pelbebex.client.gui.screen.match;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.match.online.MatchStatus;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.match.online.OnlineMatchResult;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import java.util.ArrayList;

import net.minecraft.class_310;
import net.minecraft.class_3545;
import net.minecraft.class_4185;
import net.minecraft.class_433;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static com.pelbebex.client.gui.screen.match.LobbyTest.button;
import static org.junit.jupiter.api.Assertions.*;

class MatchScreensTest {

    @AfterEach
    void clear() {
        PelbeBexClient.setOnlineMatch(null);
    }

    /** The manual forfeit waits for the private cooldown; the server's answer unlocks it. */
    @Test
    void manualForfeitInPrivateRoomWaitsForCooldown() {
        OnlineMatch match = MatchFixture.match(MatchType.PRIVATE);
        match.setStatus(MatchStatus.RUNNING);
        // A cooldown of 3 keeps the forfeit button locked at init.
        SpeedRunOption.setOption(RankedOptions.FORFEIT_IN_PRIVATE_COOLDOWN, 3);
        ForfeitMatchConfirmScreen screen = new ForfeitMatchConfirmScreen(null);
        screen.method_25423(class_310.method_1551(), 400, 300);
        class_4185 forfeit = button(screen, "forfeit");
        assertFalse(forfeit.field_22763);

        SpeedRunOption.setOption(RankedOptions.FORFEIT_IN_PRIVATE_COOLDOWN, 0);
        // The button's state is recomputed on a tick, not when the option changes.
        screen.method_25393();
        assertTrue(forfeit.field_22763);
        forfeit.method_25306();
        screen.method_25393();
        assertFalse(forfeit.field_22763, "locked while the server answers");
        // Running the screen's runnable has the effect of the server's answer, and the next tick
        // unlocks the button.
        screen.getRunnable().run();
        screen.method_25393();
        assertTrue(forfeit.field_22763);
    }

    /** The pause menu's vote starts a seed vote once; the retry waits for the backoff. */
    @Test
    void voteFromPauseMenu() throws Exception {
        OnlineMatch match = MatchFixture.match(MatchType.RANKED, MatchFixture.player("Other", 1100, false));
        match.setStatus(MatchStatus.RUNNING);
        // The vote type is 0 before any vote.
        assertEquals(0, match.getVoteType());
        class_433 menu = new class_433(true);
        menu.method_25423(class_310.method_1551(), 400, 300);
        class_4185 vote = button(menu, "vote_seed_change");
        assertTrue(vote.field_22763);
        // Pressing starts the vote, and the button stays locked while the opponent is asked.
        vote.method_25306();
        assertTrue(match.isVoteWaitingOpponent());
        assertFalse(vote.field_22763);

        // A rejected vote ("m$vote_cancel") leaves the next one 30 s away.
        match.setVoteWaitingOpponent(false);
        match.setLastVoteTime(System.currentTimeMillis());
        match.addVoteTryCount();
        // Init rebuilds the menu's buttons, so the new state is read from a fresh button.
        menu.method_25423(class_310.method_1551(), 400, 300);
        assertFalse(button(menu, "vote_seed_change").field_22763);
    }

    /** The rank-up screen follows a result only when the updated peak reaches a higher tier. */
    @Test
    void rankUpOnlyForHigherTier() {
        OnlineMatchResult result = new OnlineMatchResult(null, 1000L, new ArrayList<>(), false);
        assertFalse(MatchRankUpScreen.isAvailable(result));
        // With no first value and 700 as the second, a rank-up is available; with 610 and 690 it
        // is not.
        result.setUpdatedPeak(new class_3545<>(null, 700));
        assertTrue(MatchRankUpScreen.isAvailable(result));
        result.setUpdatedPeak(new class_3545<>(610, 690));
        assertFalse(MatchRankUpScreen.isAvailable(result));
    }
}
