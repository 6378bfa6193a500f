/*
 * Checks that a replay chunk recorded and encrypted by one client's personal tracker is decoded by
 * another client's OnlineMatch. The match helper builds a match from a type, key and player list.
 * chunkFrom sets PelbeBexClient.LOCAL_PLAYER to the sender while frames are recorded and the chunk
 * is built, and restores it afterwards. setUp makes ME the local player and creates the global
 * directory before each test. The tests compare the decoded frames and the temp replay file's
 * bytes, and expect a chunk made under a different key to be refused.
 */
package com.pelbebex.client.info.match.online;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.tracking.OpponentPlayerTracker;
import com.pelbebex.client.anticheat.replay.tracking.PersonalPlayerTracker;
import com.pelbebex.client.gui.screen.match.MatchFixture;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.player.OnlinePlayer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Live replay: a chunk one player's tracker encrypts with the match key reaches that
 * player's tracker on another client through OnlineMatch.updateReplay, and lands in the temp file.
 */
class OnlineMatchReplayTest {
    /**
     * ME and OPPONENT are also used by OnlineMatchStateTest through its static import, so both
     * test classes share these two objects, and a status set on one in one test is still there in
     * the next.
     */
    static final OnlinePlayer ME = MatchFixture.player("P1", null, false);
    static final OnlinePlayer OPPONENT = MatchFixture.player("P2", null, false);

    /**
     * The first player is passed as host and no co-hosts are given, so at least one player is
     * required, since players[0] on an empty array throws ArrayIndexOutOfBoundsException.
     */
    static OnlineMatch match(MatchType type, String key, OnlinePlayer... players) {
        return new OnlineMatch(type, "code", Arrays.asList(players), players[0], Collections.emptySet(), key, 8, null, new MatchOption(), new OnlineQueue(type));
    }

    /**
     * What the sender's client sends: its own tracker's frames under its own UUID.
     */
    static byte[] chunkFrom(OnlinePlayer sender, PersonalPlayerTracker tracker, float... yaws) throws Exception {
        // The previous local player is kept so the finally block can put it back even when record
        // or createChunk throws.
        OnlinePlayer local = PelbeBexClient.LOCAL_PLAYER;
        // Recording runs while the sender is the local player, which is how the receiving match in
        // the tests files the frames under OPPONENT's UUID.
        PelbeBexClient.LOCAL_PLAYER = sender;
        try {
            // Each yaw becomes one frame at the same position and pitch, so yaws 90 and 45 are
            // expected back as frames 0 and 1.
            for (float yaw : yaws) tracker.record(1.5, 64, -3, yaw, 10);
            return tracker.createChunk();
        } finally {
            PelbeBexClient.LOCAL_PLAYER = local;
        }
    }

    @BeforeEach
    void setUp() {
        PelbeBexClient.LOCAL_PLAYER = ME;
        // Creates the directory that holds the temp replay file, which the first test reads back.
        PelbeBexClient.GLOBAL_PATH.toFile().mkdirs();
    }

    @Test
    void opponentChunkReachesItsTrackerAndTheTempFile() throws Exception {
        OnlineMatch match = match(MatchType.PRIVATE, "signed-key", ME, OPPONENT);
        // The sending match is built from OPPONENT's side with the same key, so its personal
        // tracker encrypts with the key the receiving match uses to decrypt.
        byte[] chunk = chunkFrom(OPPONENT, match(MatchType.PRIVATE, "signed-key", OPPONENT, ME).getReplay().getPersonalPlayerTracker(), 90, 45);

        match.updateReplay(chunk);

        // The receiving match has a tracker for each listed player: OPPONENT's gets both frames,
        // while ME's exists but stays empty.
        OpponentPlayerTracker tracker = match.getReplay().getOpponentPlayerTracker(OPPONENT.getUUID()).orElseThrow();
        assertEquals(List.of(new PersonalPlayerTracker.Frame(0, 1.5, 64, -3, 90, 10), new PersonalPlayerTracker.Frame(1, 1.5, 64, -3, 45, 10)), tracker.getFrames());
        assertTrue(match.getReplay().getOpponentPlayerTracker(ME.getUUID()).orElseThrow().getFrames().isEmpty());

        // Expected file: a 4-byte big-endian length, which is ByteBuffer's default order, then the
        // chunk itself. For example, a 100-byte chunk gives 104 bytes starting 00 00 00 64.
        byte[] expected = ByteBuffer.allocate(4 + chunk.length).putInt(chunk.length).put(chunk).array();
        // The test polls the file length for up to 5 seconds rather than reading right after
        // updateReplay. A file still short at the deadline fails the array comparison.
        long deadline = System.currentTimeMillis() + 5000;
        while (PelbeBexClient.TEMP_REPLAY_FILE.length() < expected.length && System.currentTimeMillis() < deadline) Thread.sleep(10);
        assertArrayEquals(expected, Files.readAllBytes(PelbeBexClient.TEMP_REPLAY_FILE.toPath()));
    }

    @Test
    void chunkUnderAnotherKeyIsRejected() throws Exception {
        OnlineMatch match = match(MatchType.PRIVATE, "signed-key", ME, OPPONENT);
        byte[] chunk = chunkFrom(OPPONENT, match(MatchType.PRIVATE, "other-key", OPPONENT, ME).getReplay().getPersonalPlayerTracker(), 90);

        // A wrong key ends in a GeneralSecurityException, and OPPONENT's tracker is left without
        // frames.
        assertThrows(GeneralSecurityException.class, () -> match.updateReplay(chunk));
        assertTrue(match.getReplay().getOpponentPlayerTracker(OPPONENT.getUUID()).orElseThrow().getFrames().isEmpty());
    }
}
