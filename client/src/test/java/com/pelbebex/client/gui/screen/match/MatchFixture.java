/*
 * Builds players and matches on the client for tests, with no server involved. player turns a name
 * into the server's JSON form and parses it. match makes the local player the host and first
 * member, then registers the match globally.
 */
package com.pelbebex.client.gui.screen.match;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.match.online.MatchOption;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.match.online.OnlineQueue;
import com.pelbebex.client.info.player.OnlinePlayer;

import java.util.UUID;

/**
 * Test helper: players as the server sends them and a match bound as "m$init" binds it, with the
 * local player as host.
 */
public final class MatchFixture {
    private MatchFixture() {
    }

    public static OnlinePlayer player(String name, Integer elo, boolean spectator) {
        // The same name always gives the same UUID, written without dashes like the server's form,
        // so two calls with one name yield equal players.
        String uuid = UUID.nameUUIDFromBytes(name.getBytes()).toString().replace("-", "");
        return OnlinePlayer.of("{\"uuid\":\"" + uuid + "\",\"nickname\":\"" + name + "\",\"eloRate\":" + elo + ",\"spectator\":" + spectator + "}");
    }

    public static OnlineMatch match(MatchType type, OnlinePlayer... others) {
        // Overwrites the global local player on each call, so the match's host is this "Me" object
        // even if a test swaps LOCAL_PLAYER later.
        PelbeBexClient.LOCAL_PLAYER = player("Me", 1000, false);
        OnlineMatch match = new OnlineMatch(type, "ABCD1234", Lists.asList(PelbeBexClient.LOCAL_PLAYER, others), PelbeBexClient.LOCAL_PLAYER,
                Sets.newHashSet(), "key", 8, null, new MatchOption(), new OnlineQueue(type));
        // The match stays registered after return; callers clear it with setOnlineMatch(null).
        PelbeBexClient.setOnlineMatch(match);
        return match;
    }
}
