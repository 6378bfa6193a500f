/*
 * Pins the model rules the online code relies on: status predicates, player equality and parsing
 * from wire JSON, and permission defaults. It also covers how timelines and split times are read
 * and ordered, plus a few wire value conversions. Each test builds its values directly, with no
 * server or client.
 */
package com.pelbebex.client.info;

import com.google.common.collect.Maps;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.pelbebex.client.info.match.MatchSplit;
import com.pelbebex.client.info.match.MatchSplitTime;
import com.pelbebex.client.info.match.MatchTimeline;
import com.pelbebex.client.info.match.online.MatchStatus;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.info.player.PlayerPermission;
import com.pelbebex.client.info.player.PlayerStatus;
import com.pelbebex.client.socket.SocketEvent;
import com.pelbebex.client.utils.ClientUtils;

import java.util.EnumSet;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** The rules of the match and player model that the online jobs rest on. */
class ModelRulesTest {

    @Test
    void statusRules() {
        // Checked over every value, so a new status fails here until its predicates are set.
        // Preparing is COUNTDOWN and START_GEN, and playing is START_GEN and RUNNING, so the two
        // overlap in START_GEN.
        for (MatchStatus status : MatchStatus.values()) {
            assertEquals(EnumSet.of(MatchStatus.COUNTDOWN, MatchStatus.START_GEN).contains(status), status.isPreparing(), status.name());
            assertEquals(EnumSet.of(MatchStatus.START_GEN, MatchStatus.RUNNING).contains(status), status.isPlaying(), status.name());
        }
        // Only LEAVE is offline, and only ONLINE is not spectating.
        for (PlayerStatus status : PlayerStatus.values()) {
            assertEquals(status != PlayerStatus.LEAVE, status.isOnline(), status.name());
            assertEquals(status != PlayerStatus.ONLINE, status.isSpectate(), status.name());
        }
    }

    @Test
    void playersFromTheWireAreEqualByUuid() {
        OnlinePlayer dashed = OnlinePlayer.of("{\"uuid\":\"123e4567-e89b-12d3-a456-426614174000\",\"nickname\":\"A\",\"eloRate\":1500}");
        // Same UUID as above, without dashes; the two objects differ in their other fields.
        OnlinePlayer plain = OnlinePlayer.of("{\"uuid\":\"123e4567e89b12d3a456426614174000\",\"nickname\":\"A\",\"spectator\":true}");
        assertEquals(UUID.fromString("123e4567-e89b-12d3-a456-426614174000"), plain.getUUID());
        assertEquals(dashed, plain);
        // A lookup with the other object finds the entry, so hashCode also follows the UUID alone.
        Map<OnlinePlayer, Boolean> ready = Maps.newConcurrentMap();
        ready.put(dashed, true);
        assertTrue(ready.get(plain));
        // A player with no status field starts ONLINE, and a missing eloRate reads as null.
        assertEquals(PlayerStatus.ONLINE, plain.getStatus());
        assertEquals(1500, dashed.getEloRate());
        assertNull(plain.getEloRate());
        assertTrue(plain.isSpectator());
        assertTrue(dashed.getAchievements().isEmpty());

        // Once hidden on the client, the player shows a different name and UUID, while the
        // uncensored name is kept.
        dashed.setHideOnClient(true);
        assertNotEquals("A", dashed.getNickname());
        assertEquals("A", dashed.getUncensoredNickname());
        assertNotEquals(dashed.getUUID(), dashed.getDisplayUUID());
    }

    @Test
    void permissionDefaultsAreUnpaid() {
        assertNull(PlayerPermission.of(null));
        // Built from JSON with only joinRequest: every other flag defaults to false, and the
        // replay limits default to 2 and 0.
        PlayerPermission permission = PlayerPermission.of("{\"joinRequest\":true}");
        assertTrue(permission.isJoinRequest());
        assertEquals(2, permission.getMinPrivateRoomReplayLimit());
        assertEquals(0, permission.getMaxPrivateRoomReplayLimit());
        assertFalse(permission.isCustomSeedType() || permission.canPrivateRoomSinglePlay() || permission.isAdvancedSpectator()
                || permission.canActivePrivateRoomBot() || permission.isAnonymousProfile());
    }

    @Test
    void timelinesAndSplits() {
        JsonArray data = new JsonArray();
        data.add(new JsonPrimitive("3"));
        data.add(new JsonPrimitive("754321"));
        // Event values in order: UUID, type, time, the data array and a trailing true.
        SocketEvent payload = new SocketEvent("000000000000000000000000000000bb", "complete_match", 754321, data, true);
        MatchTimeline complete = new MatchTimeline(payload);
        // MatchTimeline reads the leading values and leaves the trailing true, which is then the
        // event's last value.
        assertTrue(payload.getNextBoolean());
        assertFalse(payload.hasNext());
        // complete_match maps to a split, and its timeline is both complete and shown.
        assertEquals(MatchSplit.COMPLETE_MATCH, MatchSplit.fromTimeline(complete));
        assertTrue(complete.isComplete() && complete.isShown());
        assertEquals("754321", complete.getData().get(1));
        assertEquals(754321L, complete.getTime());

        MatchTimeline eliminate = new MatchTimeline(new SocketEvent("000000000000000000000000000000bb", "eliminate", 5, null));
        // eliminate has no split but is shown; reset is not shown.
        assertNull(MatchSplit.fromTimeline(eliminate));
        assertTrue(eliminate.isEliminate() && eliminate.isShown());
        assertFalse(new MatchTimeline(new SocketEvent("000000000000000000000000000000bb", "reset", 5, null)).isShown());

        // Further split first, then the earlier time.
        assertTrue(new MatchSplitTime(MatchSplit.ENTER_FORTRESS, 900).compareTo(new MatchSplitTime(MatchSplit.ENTER_NETHER, 100)) < 0);
        // Within one split the earlier time sorts first: 100 before 200.
        assertTrue(new MatchSplitTime(MatchSplit.ENTER_NETHER, 100).compareTo(new MatchSplitTime(MatchSplit.ENTER_NETHER, 200)) < 0);
    }

    @Test
    void wireValues() {
        // p$peak's previous peak may be null.
        SocketEvent peak = new SocketEvent(null, 1234);
        // Values are read in order: null first, then 1234.
        assertNull(peak.getNextInteger());
        assertEquals(1234, peak.getNextInteger());
        // A room without bot sends -1; the level stays usable when the bot is switched on.
        assertEquals(BotDifficulty.EASY, BotDifficulty.byId(-1));
        // byId accepts the value that getLevel gives.
        assertEquals(BotDifficulty.HARD, BotDifficulty.byId(BotDifficulty.HARD.getLevel()));
        // Seeds as Minecraft's seed field reads them.
        assertEquals(-8L, ClientUtils.getSeedFromString("-8"));
        assertEquals(9000000000L, ClientUtils.getSeedFromString("9000000000"));
        assertEquals("Seed text".hashCode(), ClientUtils.getSeedFromString("Seed text"));
    }
}
