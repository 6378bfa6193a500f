package com.pelbebex.client.info.match.online;

import com.pelbebex.client.utils.UUIDUtils;

import java.util.UUID;

/**
 * A player's Elo change after a ranked match, read by Gson from {"uuid": ..., "change": int}.
 */
public class OnlineEloChange {
    /**
     * Set only by Gson, which fills these fields by reflection.
     */
    private String uuid;
    private int change;

    /**
     * The string is parsed again on each call.
     */
    public UUID getUUID() {
        return UUIDUtils.fromString(this.uuid);
    }

    public int getChange() {
        return this.change;
    }
}
