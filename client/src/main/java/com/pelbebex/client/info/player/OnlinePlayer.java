package com.pelbebex.client.info.player;

import com.google.common.collect.Lists;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.info.player.achievement.PlayerAchievement;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

/**
 * A player in an online match, as the server describes it. Transient fields are this client's
 * view of the player during the match.
 */
public class OnlinePlayer extends BasePlayer {
    /**
     * These are name-based UUIDs, so the bot and the dummy have the same UUID on every run.
     */
    public static final OnlinePlayer BOT_PLAYER = new OnlinePlayer(UUID.nameUUIDFromBytes("pelbebex:bot".getBytes(StandardCharsets.UTF_8)), "Bot");
    public static final OnlinePlayer DUMMY_PLAYER = new OnlinePlayer(UUID.nameUUIDFromBytes("pelbebex:dummy".getBytes(StandardCharsets.UTF_8)), "????");

    private Integer eloRate = null;
    private Integer eloRank = null;
    private boolean spectator = false;
    private boolean chatDisabled = false;
    private boolean anonymous = false;
    private List<PlayerAchievement> achievements = Lists.newArrayList();
    /**
     * Gson skips transient fields, so they are never read from the server's JSON and start at
     * these values.
     */
    private transient PlayerStatus status = PlayerStatus.ONLINE;
    private transient boolean hideOnClient = false;
    private transient boolean waitingResponse = false;
    private transient String twitchId = null;

    /**
     * Gson builds through this constructor, so keys missing from the JSON keep the initial values
     * above.
     */
    private OnlinePlayer() {
    }

    private OnlinePlayer(UUID uuid, String nickname) {
        super(uuid, nickname);
    }

    /**
     * Wire format: JSON object string {"uuid": 32-hex (dashes allowed), "nickname": str, "eloRate": int|null, "eloRank": int|null, "spectator": bool, "chatDisabled": bool, "anonymous": bool, "achievements": [{"id": str}]}, only uuid and nickname required.
     */
    public static OnlinePlayer of(String json) {
        return PelbeBexClient.GSON.fromJson(json, OnlinePlayer.class);
    }

    /**
     * Hidden players show the dummy's head.
     */
    public UUID getDisplayUUID() {
        return this.hideOnClient ? DUMMY_PLAYER.getUUID() : this.getUUID();
    }

    @Override
    public String getNickname() {
        // The real name is still available from getUncensoredNickname.
        return this.hideOnClient ? "Anonymous" : this.nickname;
    }

    public Integer getEloRate() {
        return this.eloRate;
    }

    public void setEloRate(Integer eloRate) {
        this.eloRate = eloRate;
    }

    public Integer getEloRank() {
        return this.eloRank;
    }

    public boolean isSpectator() {
        return this.spectator;
    }

    public boolean isChatDisabled() {
        return this.chatDisabled;
    }

    public boolean isAnonymous() {
        return this.anonymous;
    }

    public boolean isMe() {
        // False while no local player is set.
        return PelbeBexClient.LOCAL_PLAYER != null && PelbeBexClient.LOCAL_PLAYER.getUUID().equals(this.getUUID());
    }

    public boolean isHideOnClient() {
        return this.hideOnClient;
    }

    public void setHideOnClient(boolean hideOnClient) {
        this.hideOnClient = hideOnClient;
    }

    public PlayerStatus getStatus() {
        return this.status;
    }

    public void setStatus(PlayerStatus status) {
        this.status = status;
    }

    public void setTwitchId(String twitchId) {
        this.twitchId = twitchId;
    }

    public boolean isWaitingResponse() {
        return this.waitingResponse;
    }

    public void setWaitingResponse(boolean waitingResponse) {
        this.waitingResponse = waitingResponse;
    }

    /**
     * The bot and the placeholder opponent play no world of their own.
     */
    public boolean isInteractable() {
        // Compares by identity, so a player parsed from JSON with the bot's UUID still counts as
        // interactable.
        return this != BOT_PLAYER && this != DUMMY_PLAYER;
    }

    public List<PlayerAchievement> getAchievements() {
        return this.achievements;
    }
}
