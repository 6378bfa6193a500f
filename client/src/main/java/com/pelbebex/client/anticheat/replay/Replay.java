package com.pelbebex.client.anticheat.replay;

import com.google.common.collect.Maps;
import com.google.common.hash.Hashing;
import com.pelbebex.client.anticheat.replay.tracking.OpponentPlayerTracker;
import com.pelbebex.client.anticheat.replay.tracking.PersonalPlayerTracker;
import com.pelbebex.client.info.player.OnlinePlayer;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * The live replay of one match round: the key its chunks are encrypted with, the local player's
 * tracker, one tracker per opponent (by UUID) and the processor a spectator's view reads.
 */
public class Replay {
    private final SecretKey secretKey;
    private final Map<UUID, OpponentPlayerTracker> opponents = Maps.newConcurrentMap();
    private final PersonalPlayerTracker personalPlayerTracker;
    private final ReplayProcessor replayProcessor = new ReplayProcessor();

    public Replay(String replaySignedKey) {
        // SHA-256 gives 32 bytes, so this is an AES-256 key. Every client given the same signed
        // key derives the same key, which lets opponents decrypt each other's chunks.
        this.secretKey = new SecretKeySpec(Hashing.sha256().hashString(replaySignedKey, StandardCharsets.UTF_8).asBytes(), "AES");
        // There is no previous tracker, so the defaults apply: range 100, no fast batching, not
        // optimized.
        this.personalPlayerTracker = new PersonalPlayerTracker(this, null);
    }

    /**
     * The next round's replay: same key and opponents, fresh trackers and processor, and the
     * tracker settings made at countdown.
     */
    public Replay(Replay previous) {
        this.secretKey = previous.secretKey;
        // Only the set of opponents carries over; their frames start empty.
        for (UUID uuid : previous.opponents.keySet()) this.opponents.put(uuid, new OpponentPlayerTracker());
        this.personalPlayerTracker = new PersonalPlayerTracker(this, previous.personalPlayerTracker);
    }

    public void addOpponentPlayer(OnlinePlayer player) {
        // A player added twice keeps the existing tracker and its frames.
        this.opponents.putIfAbsent(player.getUUID(), new OpponentPlayerTracker());
    }

    public void removeOpponentPlayer(OnlinePlayer player) {
        // This drops the tracker along with its frames; an unknown player is ignored.
        this.opponents.remove(player.getUUID());
    }

    public Optional<OpponentPlayerTracker> getOpponentPlayerTracker(UUID uuid) {
        return Optional.ofNullable(this.opponents.get(uuid));
    }

    public PersonalPlayerTracker getPersonalPlayerTracker() {
        return personalPlayerTracker;
    }

    public ReplayProcessor getReplayProcessor() {
        return replayProcessor;
    }

    public SecretKey getSecretKey() {
        return secretKey;
    }
}
