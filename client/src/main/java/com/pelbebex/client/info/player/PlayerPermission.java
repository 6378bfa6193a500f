package com.pelbebex.client.info.player;

import com.google.gson.Gson;

import org.jetbrains.annotations.Nullable;

/**
 * What the player's account may do. Every perk is off unless the server grants it.
 */
public class PlayerPermission {
    /**
     * Field names are the JSON keys that Gson matches, so renaming one changes the wire format.
     */
    private boolean joinRequest = false;
    private int minPrivateRoomReplayLimit = 2;
    private int maxPrivateRoomReplayLimit = 0;
    private boolean customSeedType = false;
    private boolean privateRoomSinglePlay = false;
    private boolean advancedSpectator = false;
    private boolean privateRoomBot = false;
    private boolean anonymousProfile = false;

    /**
     * Wire format: JSON object string {"joinRequest": bool, "minPrivateRoomReplayLimit": int (2), "maxPrivateRoomReplayLimit": int (0), "customSeedType": bool, "privateRoomSinglePlay": bool, "advancedSpectator": bool, "privateRoomBot": bool, "anonymousProfile": bool}, missing keys keep the unpaid default (false, or the value in brackets); null or "" gives null.
     */
    @Nullable
    public static PlayerPermission of(@Nullable String json) {
        // Only null and the empty string skip parsing. Any other text goes to Gson, which throws
        // JsonSyntaxException on malformed JSON.
        return json == null || json.isEmpty() ? null : new Gson().fromJson(json, PlayerPermission.class);
    }

    public boolean isJoinRequest() {
        return this.joinRequest;
    }

    public int getMinPrivateRoomReplayLimit() {
        return this.minPrivateRoomReplayLimit;
    }

    public int getMaxPrivateRoomReplayLimit() {
        return this.maxPrivateRoomReplayLimit;
    }

    public boolean isCustomSeedType() {
        return this.customSeedType;
    }

    public boolean canPrivateRoomSinglePlay() {
        return this.privateRoomSinglePlay;
    }

    public boolean isAdvancedSpectator() {
        return this.advancedSpectator;
    }

    public boolean canActivePrivateRoomBot() {
        return this.privateRoomBot;
    }

    public boolean isAnonymousProfile() {
        return this.anonymousProfile;
    }
}
