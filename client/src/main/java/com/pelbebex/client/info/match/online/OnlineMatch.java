/*
 * Keeps the client-side state of one online match: the roster with spectators, host and co-hosts,
 * per-player play logs, ready flags, timelines, vote state, options and timers. Server-driven
 * calls such as addPlayer, updateSplit, updateStats and updateReplay feed this state, and getters
 * derive rules such as the current vote type, the player cap and the time limit from it. Incoming
 * replay frames are appended to a temporary file on a chained asynchronous pipeline, while their
 * decrypted payload is handed to the matching opponent tracker. reset() clears per-round state so
 * the same match object can run again, and finish() records the result once, ends the match and
 * schedules the end titles and result screens. One static replay window, created by init(), is
 * shown or reset from setStatus for spectators.
 */
package com.pelbebex.client.info.match.online;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.Replay;
import com.pelbebex.client.anticheat.replay.file.ReplayManager;
import com.pelbebex.client.anticheat.replay.tracking.OpponentPlayerTracker;
import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.gui.screen.match.EmptyRankedScreen;
import com.pelbebex.client.gui.screen.match.MatchBattleScreen;
import com.pelbebex.client.gui.screen.match.MatchRankUpScreen;
import com.pelbebex.client.gui.screen.match.MatchResultScreen;
import com.pelbebex.client.info.RunTimer;
import com.pelbebex.client.info.match.MatchSplit;
import com.pelbebex.client.info.match.MatchTimeline;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.match.OverworldSeedType;
import com.pelbebex.client.info.match.online.gamemode.MostPercentGameMode;
import com.pelbebex.client.info.match.online.gamemode.ScoutRouteGameMode;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.info.player.PlayerPermission;
import com.pelbebex.client.info.player.PlayerStatus;
import com.pelbebex.client.info.player.PlayerTier;
import com.pelbebex.client.remote.ReplayRemoteFrame;
import com.pelbebex.client.socket.SocketInstance;
import com.pelbebex.client.utils.ClientUtils;
import com.pelbebex.client.utils.EasyBitFlag;
import com.redlimerl.speedrunigt.option.SpeedRunOption;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;

import java.awt.GraphicsEnvironment;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import javax.swing.SwingUtilities;

import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_1659;
import net.minecraft.class_1738;
import net.minecraft.class_1740;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_746;

import org.apache.commons.io.FileUtils;
import org.jetbrains.annotations.Nullable;

public class OnlineMatch {
    /**
     * Shared by every match instance and null until init() creates it, so each use below checks
     * for null first.
     */
    private static ReplayRemoteFrame REPLAY_REMOTE_FRAME = null;

    public static Optional<ReplayRemoteFrame> getRemoteFrame() {
        return Optional.ofNullable(REPLAY_REMOTE_FRAME);
    }

    /**
     * Creates the window at most once, and only when class_156.method_668() equals
     * class_156.class_158.field_1133 and AWT is not headless; later calls do nothing once it
     * exists.
     */
    public static void init() {
        if (REPLAY_REMOTE_FRAME == null && class_156.method_668() == class_156.class_158.field_1133 && !GraphicsEnvironment.isHeadless()) {
            REPLAY_REMOTE_FRAME = new ReplayRemoteFrame();
        }
    }

    private final MatchType matchType;
    @Nullable
    private final String code;
    /**
     * Copy-on-write collections let other threads add or remove players while loops here iterate a
     * snapshot without a ConcurrentModificationException.
     */
    private final List<OnlinePlayer> players = Lists.newCopyOnWriteArrayList();
    @Nullable
    private final OnlinePlayer host;
    private final Set<OnlinePlayer> coHostList = Sets.newCopyOnWriteArraySet();
    /**
     * Cap granted by permission; getMaxPlayers may lower it through the match option but never
     * raises it.
     */
    private final int maxPlayers;

    @Nullable
    private final PlayerPermission permission;
    private final Set<OnlinePlayer> pendingPlayers = Sets.newCopyOnWriteArraySet();

    /**
     * Every field that addPlayer reads (type, replay, play log map) is set or initialised before
     * the loop, because each initial player goes through addPlayer to get its replay registration,
     * hide flag and empty play log.
     */
    public OnlineMatch(MatchType matchType, @Nullable String code, List<OnlinePlayer> players, @Nullable OnlinePlayer host, Set<OnlinePlayer> coHostList, String replaySignedKey, int maxPlayers, @Nullable PlayerPermission permission, MatchOption matchOption, OnlineQueue queue) {
        this.matchType = matchType;
        this.code = code;
        this.host = host;
        this.replay = new Replay(replaySignedKey);
        this.maxPlayers = maxPlayers;
        this.permission = permission;
        this.matchOption = matchOption;
        this.queue = queue;

        this.coHostList.addAll(coHostList);

        for (OnlinePlayer player : players) {
            addPlayer(player);
        }
    }

    public MatchType getType() {
        return this.matchType;
    }

    @Nullable
    public String getCode() {
        return this.code;
    }

    @Nullable
    public OnlineQueue getQueue() {
        return this.queue;
    }

    public List<OnlinePlayer> getPlayers() {
        return players;
    }

    /**
     * Builds a fresh list on each call from the current snapshot, so callers may modify the result
     * without affecting the roster.
     */
    public List<OnlinePlayer> getPlayersExcludeSpectator() {
        List<OnlinePlayer> nonSpectators = Lists.newArrayList();
        for (OnlinePlayer player : getPlayers()) {
            if (player.isSpectator()) continue;
            nonSpectators.add(player);
        }
        return nonSpectators;
    }

    public Set<OnlinePlayer> getPendingPlayers() {
        return pendingPlayers;
    }

    public List<OnlinePlayer> getSpectators() {
        List<OnlinePlayer> spectators = Lists.newArrayList();
        for (OnlinePlayer player : getPlayers()) {
            if (player.isSpectator()) spectators.add(player);
        }
        return spectators;
    }

    /**
     * Only non-spectators become replay opponents. In ranked matches any player other than the
     * local one is hidden when anonymous or when the hide option is anything but NEVER. Adding the
     * same player twice appends a second list entry and replaces the play log with an empty one.
     */
    public void addPlayer(OnlinePlayer player) {
        this.players.add(player);
        if (!player.isSpectator()) {
            this.getReplay().addOpponentPlayer(player);
        }
        if (getType() == MatchType.RANKED && (player.isAnonymous() || SpeedRunOption.getOption(RankedOptions.HIDE_OPPONENT_PROFILE) != RankedOptions.HideProfileType.NEVER) && !player.isMe()) {
            player.setHideOnClient(true);
        }
        this.playLogMap.put(player, new PlayLog());
    }

    /**
     * Drops the player from the roster, co-host set, replay opponents and play log map in one
     * step.
     */
    public void removePlayer(OnlinePlayer player) {
        this.players.remove(player);
        this.coHostList.remove(player);
        this.getReplay().removeOpponentPlayer(player);
        this.playLogMap.remove(player);
    }

    @Nullable
    public OnlinePlayer getHost() {
        return host;
    }

    public Set<OnlinePlayer> getCoHostList() {
        return coHostList;
    }

    /**
     * Returns defValue when the match has no permission object, so callers never see a null
     * permission; e.g. checkPermission(p -> ..., false) yields false then.
     */
    public <T> T checkPermission(Function<PlayerPermission, T> function, T defValue) {
        return this.permission != null ? function.apply(this.permission) : defValue;
    }

    /*
     * Replay
     */
    private Replay replay;
    /**
     * The replay is replaced on every reset(), so a reference taken earlier keeps pointing at the
     * previous round's replay.
     */
    public Replay getReplay() {
        return replay;
    }

    /*
     * Options
     */
    private MatchOption matchOption;
    private final OnlineQueue queue;

    private boolean canSeedChange = true;

    /**
     * Seed changes need both the per-match flag and the game mode to allow them.
     */
    public boolean canSeedChange() {
        return canSeedChange && this.getOption().getGameMode().enableSeedChange();
    }

    public void setCanSeedChange(boolean canSeedChange) {
        this.canSeedChange = canSeedChange;
    }

    private long lastVoteTime = 0L;
    private int voteTryCount = 0;

    public void setLastVoteTime(long lastVoteTime) {
        this.lastVoteTime = lastVoteTime;
    }

    public long getLastVoteTime() {
        return lastVoteTime;
    }

    public int getVoteTryCount() {
        return voteTryCount;
    }

    public void addVoteTryCount() {
        this.voteTryCount++;
    }

    /**
     * Exponential back-off of 30 s times 2^(tries-1), cast to int before multiplying: 0 tries
     * gives pow 0.5, cast to 0, so the next vote is allowed at lastVoteTime; 1 try waits 30 000
     * ms, 3 tries wait 4 × 30 000 = 120 000 ms.
     */
    public long getNextVoteAvailableTime() {
        return getLastVoteTime() + (int)Math.pow(2, getVoteTryCount()-1)*30*1000L;
    }

    private boolean voteStarted = false;

    public boolean isVoteStarted() {
        return voteStarted;
    }

    public void setVoteStarted(boolean voteStarted) {
        this.voteStarted = voteStarted;
    }

    private boolean voteWaitingOpponent = false;

    public boolean isVoteWaitingOpponent() {
        return voteWaitingOpponent;
    }

    public void setVoteWaitingOpponent(boolean voteWaitingOpponent) {
        this.voteWaitingOpponent = voteWaitingOpponent;
    }

    private int currentVoteType = -1;

    /**
     * Returns -1 when no vote is offered, 0 for the seed-change vote and 1 for the draw vote.
     * Forfeited non-managers outside private matches, set seeds and blocked behaviour always give
     * -1. Private matches offer only 0, and only to managers or to non-spectators with a positive
     * vote count.
     */
    public int getVoteType() {
        if (!this.canManage() && this.getLocalData().hasForfeit() && this.getType() != MatchType.PRIVATE) return -1;
        if (this.getOption().isSetSeed()) return -1;
        if (this.shouldBlockBehaviors()) return -1;
        if (this.getType() == MatchType.PRIVATE) {
            if (PelbeBexClient.LOCAL_PLAYER.isSpectator() && !this.canManage()) return -1;
            if (this.getOption().getVoteCount() <= 0 && !this.canManage()) return -1;
            return this.canSeedChange() ? 0 : -1;
        } else {
            // A type stored through setVoteType wins over the computed one until reset() sets it
            // back to -1. Example with the default 270 s: a non-manager 300 s after start gets 1,
            // while at 100 s they get 0 if seeds may change and 1 otherwise; while startTime is
            // still 0 the elapsed time is huge, so the result is 1.
            if (this.currentVoteType == -1) {
                long time = System.currentTimeMillis() - this.getStartTime();
                if (this.canManage()) return this.canSeedChange() ? 0 : -1;
                else if (time >= 1000L * this.getDrawVoteTime()) return 1; else return this.canSeedChange() ? 0 : 1;
            } else return this.currentVoteType;
        }
    }

    public void setVoteType(int currentVoteType) {
        this.currentVoteType = currentVoteType;
    }

    public int getMaxPlayers() {
        // A manual value of 0 means no manual cap; otherwise the smaller value wins, e.g.
        // permission 8 with manual 4 gives 4, and manual 12 gives 8.
        return getOption().getManualMaxPlayers() == 0 ? getPermissionMaxPlayers() : Math.min(getPermissionMaxPlayers(), getOption().getManualMaxPlayers());
    }

    public int getPermissionMaxPlayers() {
        return maxPlayers;
    }

    public void setOption(MatchOption matchOption) {
        this.matchOption = matchOption;
    }

    public MatchOption getOption() {
        return matchOption;
    }

    /*
     * Status
     */
    private MatchStatus status = MatchStatus.IDLE;

    public MatchStatus getStatus() {
        return status;
    }

    /**
     * Entering START_GEN drops all ready flags. The window work is posted to the Swing event
     * thread, and the lambda uses the status passed in, not the field, so a later setStatus call
     * cannot change what this one does. Only spectators see effects: START_GEN shows the window on
     * top and syncs it to this match's replay, and END pushes it back and resets it.
     */
    public void setStatus(MatchStatus status) {
        this.status = status;
        if (this.status == MatchStatus.START_GEN) {
            readyMap.clear();
        }
        if (REPLAY_REMOTE_FRAME != null) {
            SwingUtilities.invokeLater(() -> {
                if (PelbeBexClient.LOCAL_PLAYER.isSpectator()) {
                    if (status == MatchStatus.START_GEN) {
                        if (REPLAY_REMOTE_FRAME != null && !REPLAY_REMOTE_FRAME.isVisible()) {
                            REPLAY_REMOTE_FRAME.setVisible(true);
                            REPLAY_REMOTE_FRAME.setAlwaysOnTop(true);
                        }
                        if (REPLAY_REMOTE_FRAME != null) REPLAY_REMOTE_FRAME.syncReplay(this, this.replay.getReplayProcessor());
                    }
                    if (status == MatchStatus.END) if (REPLAY_REMOTE_FRAME != null) {
                        REPLAY_REMOTE_FRAME.setAlwaysOnTop(false);
                        REPLAY_REMOTE_FRAME.toBack();
                        REPLAY_REMOTE_FRAME.reset();
                    }
                }
            });
        }
    }

    private boolean chatDisabled = false; public boolean isChatDisabled() { return chatDisabled; } public void setChatDisabled(boolean chatDisabled) { this.chatDisabled = chatDisabled; }
    /**
     * Spectators and managers get a slow-mode of 1; everyone else gets the option's value.
     */
    public int getChatSlowmode() { return PelbeBexClient.LOCAL_PLAYER.isSpectator() || this.canManage() ? 1 : getOption().getSlowmodeTime(); }
    private boolean notifyChat = false; public void setNotifyChat(boolean notifyChat) { this.notifyChat = notifyChat; } public boolean shouldNotifyChat() { return notifyChat; }
    private boolean joinRequest = false; public boolean isJoinRequest() { return joinRequest; } public void setJoinRequest(boolean joinRequest) { this.joinRequest = joinRequest; }
    /**
     * Stays 0 until the server sets it; getVoteType and writeFile read it as is.
     */
    private long startTime = 0L; public long getStartTime() { return startTime; } public void setStartTime(long startTime) { this.startTime = startTime; }
    private boolean readyToStart = false; public boolean isReadyToStart() { return readyToStart; } public void setReadyToStart(boolean readyToStart) { this.readyToStart = readyToStart; }

    /**
     * Records a timestamp per status; getEachTime returns null for a status that was never
     * recorded rather than 0.
     */
    private final Map<MatchStatus, Long> eachSystemTime = Maps.newConcurrentMap();
    public Long getEachTime(MatchStatus status) { return eachSystemTime.getOrDefault(status, null); }
    public void setEachTime(MatchStatus status, long time) { eachSystemTime.put(status, time); }

    /*
     * Managers
     */
    public boolean isHost(OnlinePlayer player) {
        // Compares against a possibly null host; by the equals contract a null host makes this
        // false for every player.
        return player.equals(this.host);
    }
    public boolean isHost() {
        return isHost(PelbeBexClient.LOCAL_PLAYER);
    }
    public boolean canManage() {
        return canManage(PelbeBexClient.LOCAL_PLAYER);
    }
    /**
     * Managing rights belong to the host and to anyone in the co-host set.
     */
    public boolean canManage(OnlinePlayer player) {
        return isHost(player) || isCoHost(player);
    }
    public boolean isCoHost(OnlinePlayer player) {
        return this.coHostList.contains(player);
    }
    public void addCoHost(OnlinePlayer player) {
        this.coHostList.add(player);
    }
    public void removeCoHost(OnlinePlayer player) {
        this.coHostList.remove(player);
    }

    /**
     * Uses the room name when set. Otherwise an event match with a current event shows the event
     * name, and every other case shows the translated key of the match type.
     */
    public class_2561 getDisplayName() {
        String name = this.getOption().getRoomName();
        if (name == null) {
            if (this.getType() == MatchType.EVENT && PelbeBexClient.CURRENT_EVENT != null) return class_2561.method_30163(PelbeBexClient.CURRENT_EVENT.getName());
            else return new class_2588(this.getType().getKey());
        }
        return class_2561.method_30163(name);
    }

    /*
     * Chunk Generator
     */
    public void updateWorldGenProgress(OnlinePlayer player, int value) {
        this.getPlayLog(player).setWorldGenProgress(value);
    }

    /**
     * Reads through getPlayLog, so asking about an unknown player creates an empty log for them as
     * a side effect.
     */
    public int getWorldGeneratingPlayer(OnlinePlayer player) {
        return getPlayLog(player).getWorldGenProgress();
    }

    /**
     * A value of exactly 100 counts as finished; the local player is always left out, so the list
     * holds only others still generating.
     */
    public List<Map.Entry<OnlinePlayer, PlayLog>> getWorldGeneratingPlayers() {
        List<Map.Entry<OnlinePlayer, PlayLog>> entries = Lists.newArrayList();
        for (Map.Entry<OnlinePlayer, PlayLog> entry : this.playLogMap.entrySet()) {
            if (entry.getValue().getWorldGenProgress() != 100 && !entry.getKey().isMe()) entries.add(entry);
        }
        return entries;
    }

    /*
     * Timeline
     */
    private final List<MatchTimeline> timelines = Lists.newCopyOnWriteArrayList();

    public List<MatchTimeline> getTimelines() {
        return timelines;
    }

    public void addTimeline(MatchTimeline timeline) {
        timelines.add(timeline);
    }

    /**
     * Players never marked read as not ready; the map is cleared on START_GEN and by
     * clearPlayerReady.
     */
    private final Map<OnlinePlayer, Boolean> readyMap = Maps.newConcurrentMap();

    public boolean hasPlayerReady(OnlinePlayer player) {
        return readyMap.getOrDefault(player, false);
    }

    public void setPlayerReady(OnlinePlayer player, boolean ready) {
        readyMap.put(player, ready);
    }

    public void clearPlayerReady() {
        readyMap.clear();
    }

    /*
     * PlayLog
     */
    private final Map<OnlinePlayer, PlayLog> playLogMap = Maps.newConcurrentMap();

    /**
     * Creates a log on first access so callers never get null. If another thread removes the entry
     * between the put and the read, getOrDefault returns a fresh log that is not stored in the
     * map.
     */
    public PlayLog getPlayLog(OnlinePlayer player) {
        if (!this.playLogMap.containsKey(player)) this.playLogMap.put(player, new PlayLog());
        return this.playLogMap.getOrDefault(player, new PlayLog());
    }

    /**
     * Time of the first COMPLETE_MATCH split of this round; later completions do not move it, and
     * reset() clears it.
     */
    private Long firstCompletionTime = null;

    /**
     * After each split the session limit is recomputed, because the first completion can shorten
     * it through the time-attack option (see getTimeLimit).
     */
    public void updateSplit(OnlinePlayer player, MatchSplit split, long time) {
        this.getPlayLog(player).updateSplit(split, time);
        if (split == MatchSplit.COMPLETE_MATCH && this.firstCompletionTime == null) this.firstCompletionTime = time;
        this.getRunTimer().setSessionTimeLimit(this.getTimeLimit());
    }

    /**
     * Getter and setter overloads of the same flag share this name; the boolean argument picks the
     * setter.
     */
    public boolean markAsUpdate() {
        return updateMark;
    }

    public void markAsUpdate(boolean updateMark) {
        this.updateMark = updateMark;
    }

    private boolean updateMark = false;

    public void updateInventory(OnlinePlayer player, String data) {
        this.getPlayLog(player).updateInventory(data);
    }

    /**
     * Replaces the whole stat list from a colon-separated string and keeps positions aligned by
     * storing 0 for any unparsable entry: "3:x:5" becomes [3, 0, 5]. An empty string splits to one
     * empty token and so yields [0].
     */
    public void updateStats(OnlinePlayer player, String data) {
        PlayLog playLog = this.getPlayLog(player);
        String[] args = data.split(":");
        playLog.getExtraStats().clear();
        for (String arg : args) {
            try {
                playLog.getExtraStats().add(Integer.parseInt(arg));
            } catch (NumberFormatException ignored) {
                playLog.getExtraStats().add(0);
            }
        }
    }

    /*
     * Replays
     */
    private FileOutputStream replayStream = null;
    /**
     * Tail of the write chain; while it is still running, each new frame's write is appended to
     * it.
     */
    private CompletableFuture<Void> replayFuture = null;

    /**
     * Opens the temporary replay file on the first frame; a failure to open it is thrown to the
     * caller. Each frame is written as a 4-byte big-endian length followed by the bytes, e.g. 300
     * bytes gives the prefix 00 00 01 2C. When space runs short the write is skipped, but the
     * frame is still decrypted and passed on below.
     */
    public void updateReplay(byte[] data) throws Exception {
        if (this.replayStream == null) this.replayStream = new FileOutputStream(PelbeBexClient.TEMP_REPLAY_FILE);

        Runnable updateRunnable = () -> {
            if (ClientUtils.hasEnoughSpaceForReplay()) {
                try {
                    byte[] lengthBytes = {
                            (byte) (data.length >>> 24),
                            (byte) (data.length >>> 16),
                            (byte) (data.length >>> 8),
                            (byte) (data.length)
                    };
                    this.replayStream.write(lengthBytes);
                    this.replayStream.write(data);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };

        // Chaining onto an unfinished future keeps file writes in arrival order; once the chain is
        // done a new async task starts it again.
        if (this.replayFuture != null && !this.replayFuture.isDone()) this.replayFuture = this.replayFuture.thenRun(updateRunnable);
        else this.replayFuture = CompletableFuture.runAsync(updateRunnable);

        // Decryption runs on the caller's thread, independent of the file write. The first two
        // longs of the payload form the sender's UUID, and frames whose UUID has no tracker are
        // dropped.
        ByteBuffer buffer = ReplayManager.decryptByteBuffer(this.getReplay().getSecretKey(), data, true);
        UUID uuid = new UUID(buffer.getLong(),buffer.getLong());

        Optional<OpponentPlayerTracker> tracker = this.getReplay().getOpponentPlayerTracker(uuid);
        tracker.ifPresent(value -> value.receiveOpponentTimeLine(buffer));
    }

    /**
     * Runs after all pending writes, waits 10 s, then closes the file and clears the stream so the
     * next updateReplay opens a new one. The returned future lets callers wait for the close.
     */
    public CompletableFuture<Void> closeReplayStream() {
        Runnable close = () -> {
            try {
                Thread.sleep(10000);
                if (this.replayStream != null) this.replayStream.close();
                this.replayStream = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        };

        return this.replayFuture == null ? CompletableFuture.runAsync(close) : this.replayFuture.thenRun(close);
    }

    /*
     * Match Actions
     */
    private long timeAddition = 0L;

    public long getTimeAddition() {
        return timeAddition;
    }

    public void setTimeAddition(long timeAddition) {
        this.timeAddition = timeAddition;
    }

    private boolean blockBehaviors = false;

    public boolean shouldBlockBehaviors() {
        return blockBehaviors;
    }

    /**
     * A match flag that disables forfeit overrides the client options; otherwise the private-match
     * option or the general option decides.
     */
    public boolean canForfeit() {
        if (this.getOption().getFlag().isEnableFlag(MatchFlag.Type.DISABLE_FORFEIT)) return false;
        return this.getType() == MatchType.PRIVATE ? !SpeedRunOption.getOption(RankedOptions.DISABLE_FORFEIT_BUTTON_IN_PRIVATE) : !SpeedRunOption.getOption(RankedOptions.DISABLE_FORFEIT_BUTTON);
    }

    /**
     * In the scout-route mode gameplay is locked while scouting; every other mode always allows
     * it.
     */
    public boolean isGameplayInteractable() {
        if (this.getOption().getGameMode() instanceof ScoutRouteGameMode) return !((ScoutRouteGameMode) this.getOption().getGameMode()).isScouting();
        else return true;
    }

    /**
     * Resetting needs unblocked behaviour, no forfeit and no reset-disable flag. After completion
     * it stays allowed only in scout-route mode with multiple completions enabled.
     */
    public boolean canResetWorld() {
        boolean basicCheck = !this.shouldBlockBehaviors() && !this.getLocalData().hasForfeit() && !this.getOption().getFlag().isEnableFlag(MatchFlag.Type.DISABLE_RESET);
        if (this.getOption().getGameMode() instanceof  ScoutRouteGameMode) return basicCheck && (((ScoutRouteGameMode) this.getOption().getGameMode()).isAllowMultipleCompletions() || !this.getLocalData().hasCompleted());
        else return basicCheck && !this.getLocalData().hasCompleted();
    }

    private Long forfeitTimer = null;

    /**
     * Stores an absolute deadline in epoch milliseconds, e.g. 30 seconds gives now + 30 000.
     */
    public void setForfeitTimer(int seconds) {
        this.forfeitTimer = System.currentTimeMillis() + (seconds*1000L);
    }

    public Long getForfeitTimer() {
        return forfeitTimer;
    }

    /**
     * Seconds after start from which getVoteType offers the draw vote to non-managers.
     */
    private int drawVoteTime = 270;

    public void setDrawVoteTimer(int seconds) {
        this.drawVoteTime = seconds;
    }

    public int getDrawVoteTime() {
        return drawVoteTime;
    }

    public void setBlockBehaviors(boolean blockBehaviors) {
        this.blockBehaviors = blockBehaviors;
    }

    private OverworldSeedType currentSeedType = OverworldSeedType.UNKNOWN;

    public OverworldSeedType getCurrentSeedType() {
        return currentSeedType;
    }

    public void setCurrentSeedType(OverworldSeedType currentSeedType) {
        this.currentSeedType = currentSeedType;
    }

    /*
     * Complete & Result
     */
    private OnlineMatchResult matchResult = null;

    public void setResult(OnlineMatchResult matchResult) {
        this.matchResult = matchResult;
    }

    public OnlineMatchResult getResult() {
        return matchResult;
    }

    /*
     * Local Data
     */
    private LocalData localData = new LocalData();
    public LocalData getLocalData() {
        return localData;
    }

    /*
     * Run Timer
     */
    private RunTimer runTimer = new RunTimer();
    public RunTimer getRunTimer() {
        return runTimer;
    }

    /**
     * Returns milliseconds, with a value of 0 or less treated as replaceable. Example: a 1800 s
     * limit gives 1 800 000; a first completion at 600 000 with a 120 s time attack gives 720 000,
     * which is smaller and so returned. With no limit, 720 000 is returned too, and a larger
     * afterCompletion leaves the limit as is.
     */
    public long getTimeLimit() {
        long timeLimit = this.getOption().getTimeLimit() * 1000L;
        if (this.firstCompletionTime != null && this.getOption().getTimeAttack() > 0) {
            long afterCompletion = this.firstCompletionTime + this.getOption().getTimeAttack() * 1000L;
            if (timeLimit <= 0 || timeLimit > afterCompletion) return afterCompletion;
        }
        return timeLimit;
    }

    /*
     * Events
     */
    public void onComplete() {
        boolean netherite = false;
        boolean egap = false;
        boolean ironHoe = false;
        int level = 0;
        class_746 clientPlayer = class_310.method_1551().field_1724;
        if (clientPlayer != null) {
            List<class_1799> itemStacks = Lists.newArrayList();
            itemStacks.addAll(clientPlayer.field_7514.field_7548);
            itemStacks.addAll(clientPlayer.field_7514.field_7547);
            itemStacks.addAll(clientPlayer.field_7514.field_7544);
            for (class_1799 itemStack : itemStacks) {
                class_1792 item = itemStack.method_7909();
                if (item instanceof class_1738 && ((class_1738)item).method_7686() == class_1740.field_21977) netherite = true;
                if (item == class_1802.field_22020) netherite = true;
                if (item == class_1802.field_8367) egap = true;
                if (item == class_1802.field_8609) ironHoe = true;
            }
            level = clientPlayer.field_7520;
        }

        class_310 client = class_310.method_1551();
        // Spectate and screen changes are queued through execute on the client instance rather
        // than run on this thread.
        client.execute(() -> {
            ClientUtils.changeSpectate();
            ClientUtils.closeScreen();
        });

        this.getReplay().getPersonalPlayerTracker().stopTracking();
        this.getLocalData().setCompleted(true);
        EasyBitFlag flag = EasyBitFlag.of(
                this.getLocalData().getMaxDragonDamage() >= 180,
                level >= 60,
                !this.getLocalData().hasEquipArmor(),
                netherite,
                egap,
                ironHoe
        );
        // Outside ranked matches every flag is cleared, so only the IGT carries information.
        if (this.getType() != MatchType.RANKED) flag.setFlagValue(0);
        // Kept in local data so the same emit can be sent again; each run reads the IGT anew.
        Runnable completion = () -> SocketInstance.getInstance().emit("p$complete", this.getRunTimer().getIGT(), flag.getFlagValue());
        this.getLocalData().setCompletionRefresher(completion);
        completion.run();
    }

    /*
     * Later Actions
     */
    public void reset() {
        this.eachSystemTime.clear();
        this.timelines.clear();
        for (OnlinePlayer player : this.getPlayers()) {
            this.updateWorldGenProgress(player, 0);
            this.playLogMap.put(player, new PlayLog());
            if (player.getStatus() != PlayerStatus.LEAVE) player.setStatus(PlayerStatus.ONLINE);
        }
        this.setReadyToStart(false);
        this.setBlockBehaviors(false);
        this.setLastVoteTime(0L);
        this.voteTryCount = 0;
        this.setVoteStarted(false);
        this.setVoteWaitingOpponent(false);
        this.setVoteType(-1);
        this.setResult(null);
        this.replay = new Replay(this.replay);
        this.localData = new LocalData();
        this.runTimer = new RunTimer();
        this.startTime = 0L;
        this.timeAddition = 0L;
        this.firstCompletionTime = null;

        // Scout-route rounds start each non-spectator's log at SCOUTING when free scouting or
        // scouting is on, and at STARTED otherwise, with time 0.
        if (this.getOption().getGameMode() instanceof ScoutRouteGameMode) {
            ScoutRouteGameMode scout = (ScoutRouteGameMode)this.getOption().getGameMode();
            MatchSplit targetSplit = scout.isEnableFreeScout() || scout.isScouting() ? MatchSplit.SCOUTING : MatchSplit.STARTED;
            for (OnlinePlayer onlinePlayer : this.getPlayersExcludeSpectator()) this.getPlayLog(onlinePlayer).updateSplit(targetSplit, 0);
        }
    }

    /**
     * Removes the bot player, then removes every player whose status is not online. Offline
     * players are collected first and removed after the loop; every player, including those about
     * to be removed, is set to ONLINE.
     */
    public void cleanUp() {
        this.removePlayer(OnlinePlayer.BOT_PLAYER);
        List<OnlinePlayer> offlinePlayers = Lists.newArrayList();
        for (OnlinePlayer player : this.getPlayers()) {
            if (!player.getStatus().isOnline()) offlinePlayers.add(player);
            player.setStatus(PlayerStatus.ONLINE);
        }
        for (OnlinePlayer offlinePlayer : offlinePlayers) this.removePlayer(offlinePlayer);
    }

    /**
     * Builds a JSON snapshot of the match: type, category, game mode, start time, serialized
     * players, sorted completion times, per-player inventory and stat objects keyed by UUID, an
     * empty counts object and the timelines. The JSON is built on the caller's thread and written
     * to spectate_match.json under GLOBAL_PATH on the thread executor, where failures are only
     * printed.
     */
    public void writeFile() {
        JsonObject matchJson = new JsonObject();
        matchJson.addProperty("matchType", this.getType().name());
        matchJson.addProperty("category", this.getOption().getCategory().getID());
        matchJson.addProperty("gameMode", this.getOption().getGameMode().getType());
        matchJson.addProperty("startTime", this.getStartTime());

        JsonArray playersJson = new JsonArray();
        List<JsonObject> completes = Lists.newArrayList();
        JsonArray completesJson = new JsonArray();
        JsonObject inventoryJson = new JsonObject();
        JsonObject countsJson = new JsonObject();
        for (OnlinePlayer player : this.getPlayers()) {
            playersJson.add(PelbeBexClient.GSON.toJsonTree(player, BasePlayer.class));

            // A completion of 0 means the player has not finished, so no entry is added.
            if (this.getPlayLog(player).getCompletion() != 0) {
                JsonObject finalTimeJson = new JsonObject();
                finalTimeJson.addProperty("player", player.getUUIDString());
                finalTimeJson.addProperty("time", this.getPlayLog(player).getCompletion());
                completes.add(finalTimeJson);
            }

            JsonObject playerJson = new JsonObject();
            for (Map.Entry<class_1792, Integer> entry : this.getPlayLog(player).getInventory().entrySet()) {
                playerJson.addProperty(class_2378.field_11142.method_10221(entry.getKey()).method_12832(), entry.getValue());
                // Four particular items also get an extra key named wools, beds, planks or logs,
                // next to their registry path key.
                if (entry.getKey() == class_1802.field_19044) playerJson.addProperty("wools", entry.getValue());
                if (entry.getKey() == class_1802.field_8258) playerJson.addProperty("beds", entry.getValue());
                if (entry.getKey() == class_1802.field_8118) playerJson.addProperty("planks", entry.getValue());
                if (entry.getKey() == class_1802.field_8583) playerJson.addProperty("logs", entry.getValue());

            }
            // Extra stats are read by position, matching the order of the colon-separated string
            // given to updateStats.
            playerJson.addProperty("blazeKills", this.getPlayLog(player).getExtraStat(0));
            playerJson.addProperty("piglinBarters", this.getPlayLog(player).getExtraStat(1));
            playerJson.addProperty("walkDistance", this.getPlayLog(player).getExtraStat(2));
            playerJson.addProperty("sprintDistance", this.getPlayLog(player).getExtraStat(3));
            playerJson.addProperty("crouchDistance", this.getPlayLog(player).getExtraStat(4));
            playerJson.addProperty("pearlDistance", this.getPlayLog(player).getExtraStat(5));
            playerJson.addProperty("damageDealt", this.getPlayLog(player).getExtraStat(6));
            playerJson.addProperty("damageTaken", this.getPlayLog(player).getExtraStat(7));
            playerJson.addProperty("pearlDamageTaken", this.getPlayLog(player).getExtraStat(8));
            playerJson.addProperty("healthRegen", this.getPlayLog(player).getExtraStat(9));
            playerJson.addProperty("foodPointGain", this.getPlayLog(player).getExtraStat(10));
            playerJson.addProperty("saturationGain", this.getPlayLog(player).getExtraStat(11));
            playerJson.addProperty("pearlUsed", this.getPlayLog(player).getExtraStat(12));
            playerJson.addProperty("blockMined", this.getPlayLog(player).getExtraStat(13));
            playerJson.addProperty("blockPlaced", this.getPlayLog(player).getExtraStat(14));

            inventoryJson.add(player.getUUIDString(), playerJson);
        }
        matchJson.add("players", playersJson);
        // Ascending sort puts the fastest completion first.
        completes.sort(Comparator.comparingInt(json -> json.get("time").getAsInt()));
        for (JsonObject jsonObject : completes) completesJson.add(jsonObject);
        matchJson.add("completes", completesJson);
        matchJson.add("inventories", inventoryJson);
        matchJson.add("counts", countsJson);

        JsonArray timelinesJson = new JsonArray();
        for (MatchTimeline timeline : this.getTimelines()) {
            timelinesJson.add(PelbeBexClient.GSON.toJsonTree(timeline));
        }
        matchJson.add("timelines", timelinesJson);

        PelbeBexClient.THREAD_EXECUTOR.submit(() -> {
            try {
                FileUtils.writeStringToFile(PelbeBexClient.GLOBAL_PATH.resolve("spectate_match.json").toFile(), PelbeBexClient.GSON.toJson(matchJson), StandardCharsets.UTF_8);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Runs only once per round, since a stored result makes later calls return early until reset()
     * clears it. Profiles are unhidden unless the hide option is ALWAYS. END resets the spectator
     * window, and blocking behaviour makes getVoteType return -1 and canResetWorld false.
     */
    public void finish(OnlineMatchResult result) {
        if (this.getResult() != null) return;

        this.getReplay().getPersonalPlayerTracker().stopTracking();
        this.setResult(result);
        if (SpeedRunOption.getOption(RankedOptions.HIDE_OPPONENT_PROFILE) != RankedOptions.HideProfileType.ALWAYS) {
            for (OnlinePlayer player : this.getPlayers()) {
                player.setHideOnClient(false);
            }
        }
        this.setStatus(MatchStatus.END);
        this.setBlockBehaviors(true);

        if (PelbeBexClient.LOCAL_PLAYER.isSpectator()) writeFile();

        class_310 mcClient = class_310.method_1551();
        // On the client thread, the end-of-match view is either spectating or an empty screen with
        // chat visibility changed. The original visibility is saved here and restored when the
        // result screen opens.
        mcClient.execute(() -> {
            ClientUtils.closeScreen();
            class_1659 chatVisibility = mcClient.field_1690.field_1877;
            if (SpeedRunOption.getOption(RankedOptions.SPECTATE_AT_ENDS)) ClientUtils.changeSpectate();
            else {
                mcClient.method_1507(new EmptyRankedScreen());
                mcClient.field_1690.field_1877 = class_1659.field_7536;
            }
            OnlinePlayer winner = null;
            for (OnlinePlayer player : this.getPlayers()) {
                if (player.getUUID().equals(matchResult.getWinner())) {
                    winner = player;
                    break;
                }
            }
            // Private matches and draws show the generic title, colored by winner; otherwise the
            // local player sees the win or lose title.
            mcClient.field_1705.method_1763(this.getType() == MatchType.PRIVATE || winner == null ? new class_2588("projectelo.title.match_done").method_27695(winner == null ? class_124.field_1075 : winner.isMe() ? class_124.field_1054 : class_124.field_1061, class_124.field_1067) : winner.isMe() ? new class_2588("projectelo.title.match_done.win").method_27695(class_124.field_1054, class_124.field_1067) : new class_2588("projectelo.title.match_done.lose").method_27695(class_124.field_1061, class_124.field_1067), null, 0, 0, 0);
            // A draw leaves the suffix empty; the most-percent mode then replaces it with the
            // highest score among non-spectators.
            String resultMessage = winner == null ? "" : " (" + InGameTimerUtils.timeToStringFormat(matchResult.getFinalTime()) + ")";
            if (this.getOption().getGameMode() instanceof MostPercentGameMode) {
                int maxScore = 0;
                for (OnlinePlayer player : this.getPlayersExcludeSpectator()) {
                    maxScore = Math.max(maxScore, this.getPlayLog(player).getScore());
                }
                resultMessage = " (Score: " + maxScore + ")";
            }
            if (winner != null) mcClient.field_1705.method_1763(null, new class_2588("projectelo.title.match_done.winner").method_27693(": ").method_10852(new class_2585(winner.getNickname()).method_27692(class_124.field_1054)).method_27693(resultMessage), 0, 0, 0);
            else mcClient.field_1705.method_1763(null, new class_2588("projectelo.title.match_done.draw").method_27693(resultMessage), 0, 0, 0);
            mcClient.field_1705.method_1763(null, null, 20, 120, 20);

            // About 10 s pass in total: 1 s before the sound, 8 s until teleport is disabled, 1 s
            // more, then the result screens. An interrupt skips the remaining waits, but the
            // screens are still shown and teleport is enabled again.
            PelbeBexClient.THREAD_EXECUTOR.submit(() -> {
                try {
                    Thread.sleep(1000L);
                    ClientUtils.playSound(class_3417.field_15195, 1.0F, SpeedRunOption.getOption(RankedOptions.END_SOUND_VOLUME));
                    Thread.sleep(8000L);
                    PelbeBexClient.AVAILABLE_TELEPORT = false;
                    Thread.sleep(1000L);
                } catch (InterruptedException ignored) {}
                mcClient.execute(() -> {
                    mcClient.field_1705.method_1743().method_1808(true);
                    if (this.getType() == MatchType.PRIVATE) mcClient.method_1507(new MatchResultScreen(this));
                    else {
                        MatchBattleScreen resultScreen = new MatchBattleScreen(null, this.getType(), this.getResult(), this.getQueue());
                        // When a rank-up is available its screen opens first and gets the battle
                        // screen to go to next; the two tiers come from the first and second
                        // values of the updated peak.
                        if (MatchRankUpScreen.isAvailable(this.getResult())) mcClient.method_1507(new MatchRankUpScreen(resultScreen, PlayerTier.fromScore(this.getResult().getUpdatedPeak().method_15442()), PlayerTier.fromScore(this.getResult().getUpdatedPeak().method_15441())));
                        else mcClient.method_1507(resultScreen);
                    }
                    mcClient.field_1690.field_1877 = chatVisibility;
                    PelbeBexClient.AVAILABLE_TELEPORT = true;
                });
            });
        });
    }
}
