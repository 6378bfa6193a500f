/*
 * Exercises OnlineMatch state in a four-player room: ME as host, CO_HOST in the co-host set,
 * OPPONENT, and SPECTATOR, which is built with true where the others pass false. Each test builds
 * a fresh room but reuses the shared player objects, and sets PelbeBexClient.LOCAL_PLAYER itself
 * because host and vote checks read it. The tests cover management rights, the player cap, which
 * vote the local player may start, retry backoff, the time-attack limit after a completion, and
 * what reset and cleanUp keep or drop.
 */
package com.pelbebex.client.info.match.online;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.tracking.PersonalPlayerTracker;
import com.pelbebex.client.gui.screen.match.MatchFixture;
import com.pelbebex.client.info.match.MatchSplit;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.info.player.PlayerStatus;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.Collections;

import static com.pelbebex.client.info.match.online.OnlineMatchReplayTest.*;
import static org.junit.jupiter.api.Assertions.*;

/**
 * OnlineMatch's roles, votes, player cap, time limit and the next round.
 */
class OnlineMatchStateTest {
    static final OnlinePlayer CO_HOST = MatchFixture.player("P3", null, false);
    static final OnlinePlayer SPECTATOR = MatchFixture.player("P4", null, true);

    static OnlineMatch room(MatchType type) {
        return new OnlineMatch(type, "code", Arrays.asList(ME, OPPONENT, CO_HOST, SPECTATOR), ME, Collections.singleton(CO_HOST), "signed-key", 8, null, new MatchOption(), new OnlineQueue(type));
    }

    @Test
    void rolesAndPlayerCap() {
        OnlineMatch match = room(MatchType.PRIVATE);
        // This is a separate fixture player with ME's name, and the test still expects it to count
        // as host.
        PelbeBexClient.LOCAL_PLAYER = MatchFixture.player("P1", null, false);
        assertTrue(match.isHost() && match.canManage());
        assertTrue(match.canManage(CO_HOST) && !match.isHost(CO_HOST));
        assertFalse(match.canManage(OPPONENT));

        // The cap is the lower of the 8 passed to the constructor and the manual maximum: 4 gives
        // 4, while 12 still gives 8.
        assertEquals(8, match.getMaxPlayers());
        match.getOption().setManualMaxPlayers(4);
        assertEquals(4, match.getMaxPlayers());
        match.getOption().setManualMaxPlayers(12);
        assertEquals(8, match.getMaxPlayers());
    }

    @Test
    void voteTypeAndRetryBackoff() {
        OnlineMatch room = room(MatchType.PRIVATE);
        PelbeBexClient.LOCAL_PLAYER = ME;
        // Three vote values appear: 0, 1 and -1. The private room's host gets 0 while seed change
        // is allowed and -1 once it is not.
        assertEquals(0, room.getVoteType());
        room.setCanSeedChange(false);
        assertEquals(-1, room.getVoteType());
        // A non-host gets -1 until the room's vote count is raised to 1, then 0, and -1 again once
        // an overworld seed is set.
        PelbeBexClient.LOCAL_PLAYER = OPPONENT;
        room.setCanSeedChange(true);
        assertEquals(-1, room.getVoteType(), "no votes allowed in the room");
        room.getOption().setVoteCount(1);
        assertEquals(0, room.getVoteType());
        room.getOption().setOverworldSeed("123");
        assertEquals(-1, room.getVoteType(), "set seed");

        // A CASUAL match started now gives 0, or 1 with seed change off. At 271 seconds after the
        // start it gives 1 even with seed change on. An explicit vote type of 0 wins over that,
        // and a local forfeit turns any of these into -1.
        OnlineMatch casual = room(MatchType.CASUAL);
        casual.setStartTime(System.currentTimeMillis());
        assertEquals(0, casual.getVoteType());
        casual.setCanSeedChange(false);
        assertEquals(1, casual.getVoteType());
        casual.setCanSeedChange(true);
        casual.setStartTime(System.currentTimeMillis() - 271_000L);
        assertEquals(1, casual.getVoteType(), "draw after the draw vote time");
        casual.setVoteType(0);
        assertEquals(0, casual.getVoteType());
        casual.getLocalData().setHasForfeit();
        assertEquals(-1, casual.getVoteType());

        // Backoff traced: with the last vote at 1000 ms, no tries gives 1000, one try gives 31 000
        // and three tries give 121 000, that is 30 s and 120 s later.
        casual.setLastVoteTime(1000L);
        assertEquals(1000L, casual.getNextVoteAvailableTime());
        casual.addVoteTryCount();
        assertEquals(31_000L, casual.getNextVoteAvailableTime());
        casual.addVoteTryCount();
        casual.addVoteTryCount();
        assertEquals(121_000L, casual.getNextVoteAvailableTime());
    }

    @Test
    void timeLimitFollowsTheFirstCompletion() {
        OnlineMatch match = room(MatchType.PRIVATE);
        // With a 600 s limit and 60 s time attack, the limit is 600 000 ms until someone
        // completes.
        match.getOption().setTimeLimit(600);
        match.getOption().setTimeAttack(60);
        assertEquals(600_000L, match.getTimeLimit());
        // The first completion at 300 000 ms sets the limit to 300 000 + 60 000 = 360 000, and the
        // later one at 400 000 does not move it.
        match.updateSplit(OPPONENT, MatchSplit.COMPLETE_MATCH, 300_000L);
        match.updateSplit(CO_HOST, MatchSplit.COMPLETE_MATCH, 400_000L);
        assertEquals(360_000L, match.getTimeLimit());
        // A limit of 0 leaves 360 000, while 330 s, being lower, takes over at 330 000.
        match.getOption().setTimeLimit(0);
        assertEquals(360_000L, match.getTimeLimit());
        match.getOption().setTimeLimit(330);
        assertEquals(330_000L, match.getTimeLimit());
    }

    @Test
    void nextRoundKeepsReplayOpponentsAndTrackerSettings() throws Exception {
        PelbeBexClient.LOCAL_PLAYER = ME;
        PelbeBexClient.GLOBAL_PATH.toFile().mkdirs();
        OnlineMatch match = room(MatchType.PRIVATE);
        OnlineMatch opponentView = match(MatchType.PRIVATE, "signed-key", OPPONENT, ME);
        // Optimized tracking is turned on before reset, so the frame count at the end shows that
        // reset kept this setting.
        opponentView.getReplay().getPersonalPlayerTracker().setOptimized(true);
        // Vote state and player statuses are changed first so the asserts after reset show what it
        // clears and what it keeps.
        match.setVoteType(1);
        match.addVoteTryCount();
        OPPONENT.setStatus(PlayerStatus.FORFEIT);
        CO_HOST.setStatus(PlayerStatus.LEAVE);

        match.reset();
        opponentView.reset();

        // reset brings the FORFEIT player back to ONLINE, leaves LEAVE as it is, and clears the
        // vote retry state, so the next vote time is 0.
        assertEquals(PlayerStatus.ONLINE, OPPONENT.getStatus());
        assertEquals(PlayerStatus.LEAVE, CO_HOST.getStatus());
        assertEquals(0L, match.getNextVoteAvailableTime());
        PersonalPlayerTracker tracker = opponentView.getReplay().getPersonalPlayerTracker();
        // Yaws 90, 90, 45 are recorded under optimized tracking and arrive as two frames.
        match.updateReplay(chunkFrom(OPPONENT, tracker, 90, 90, 45));
        assertEquals(2, match.getReplay().getOpponentPlayerTracker(OPPONENT.getUUID()).orElseThrow().getFrames().size(), "optimized leaves out the unchanged tick");

        // cleanUp is expected to remove the bot player and the left CO_HOST from the list, drop
        // CO_HOST's replay tracker and return CO_HOST to ONLINE, which also undoes the LEAVE for
        // later tests sharing that object.
        match.addPlayer(OnlinePlayer.BOT_PLAYER);
        match.cleanUp();
        assertEquals(Arrays.asList(ME, OPPONENT, SPECTATOR), match.getPlayers());
        assertFalse(match.getReplay().getOpponentPlayerTracker(CO_HOST.getUUID()).isPresent());
        assertEquals(PlayerStatus.ONLINE, CO_HOST.getStatus());
    }
}
