/*
 * Drives the Discord presence through the menu, a private room, a running ranked match and a
 * replay, reading back what Core reports as shown after each step. The local player, online match
 * and replay are restored in finally, so later tests start without a match or replay.
 */
package com.pelbebex.client.discord;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.ReplayProcessor;
import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.gui.screen.match.MatchFixture;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.match.online.MatchStatus;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.info.player.PlayerTier;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import de.jcm.discordgamesdk.Core;
import de.jcm.discordgamesdk.activity.Activity;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** The presence Discord shows for the menu, a private room, a 1v1 match and a replay. */
class DiscordPresenceTest {

    /** What Discord shows once the SDK thread has handed it over. */
    static Activity shown() throws Exception {
        // Blocks until an empty task on the SDK executor has run, so presence updates queued
        // before it are done when the executor runs tasks one at a time in order.
        DiscordSDKImpl.THREAD_EXECUTOR.submit(() -> { }).get();
        return Core.getShownActivity();
    }

    @Test
    void presenceFollowsMenuRoomMatchAndReplay() throws Exception {
        OnlinePlayer me = PelbeBexClient.LOCAL_PLAYER;
        DiscordGameSDK<?> sdk = DiscordGameSDK.instance;
        try {
            SpeedRunOption.setOption(RankedOptions.ENABLE_DISCORD_RPC, true);
            sdk.enableRichPresence();
            // Polls up to 500 times at 10 ms, about 5 seconds, for integration; the loop itself
            // asserts nothing.
            for (int i = 0; i < 500 && !sdk.isIntegrated(); i++) Thread.sleep(10);
            // With the queue and match cleared, presence falls to the menu state.
            PelbeBexClient.setCurrentQueue(null);
            PelbeBexClient.setOnlineMatch(null);
            PelbeBexClient.LOCAL_PLAYER = MatchFixture.player("Me", 1650, false);
            sdk.updateRichPresence(activity -> { });
            assertEquals("In Menus", shown().getState());
            // The expected details keep a trailing space after the score.
            assertEquals("Me: " + PlayerTier.fromScore(1650).getFullName() + " - 1650 ", shown().getDetails());

            OnlineMatch room = MatchFixture.match(MatchType.PRIVATE, MatchFixture.player("Friend", null, false));
            sdk.updateRichPresenceByOnlineMatch(room);
            Activity activity = shown();
            assertEquals("In Private Room", activity.getState());
            assertEquals(room.getHost().getUUIDString(), activity.party().getID());
            assertEquals(2, activity.party().size().getCurrentSize());
            assertEquals(8, activity.party().size().getMaxSize());
            assertEquals("ABCD1234", activity.secrets().getJoinSecret());

            OnlineMatch match = MatchFixture.match(MatchType.RANKED, MatchFixture.player("Rival", 1234, false));
            match.setStatus(MatchStatus.RUNNING);
            sdk.updateRichPresence(match);
            assertEquals("Match vs. Rival (1234)", shown().getState());

            // The match is cleared first so that the replay, not the match, decides the state.
            PelbeBexClient.setOnlineMatch(null);
            PelbeBexClient.CURRENT_REPLAY = new ReplayProcessor();
            sdk.updateRichPresence(activity2 -> { });
            assertEquals("In Replays", shown().getState());
        } finally {
            // This runs even when an assertion fails; the Discord option set above stays enabled.
            PelbeBexClient.CURRENT_REPLAY = null;
            PelbeBexClient.setOnlineMatch(null);
            PelbeBexClient.LOCAL_PLAYER = me;
        }
    }
}
