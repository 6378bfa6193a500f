/*
 * Applies match events pushed over the socket to the current OnlineMatch, and draws the screen
 * shown while a match waits for its race to start. The static initListener registers one handler
 * per event name. Each handler reads its payload with sequential getNext calls, and most handlers
 * act only when PelbeBexClient.getOnlineMatch() has a match. On the screen side, init signals the
 * start of world generation once per instance and adds a chat widget, and tick keeps that widget
 * updated. Each render frame checks whether the RUNNING start time has passed and a current world
 * server exists. If so, it starts the race and posts chat lines; otherwise it draws the
 * background, a countdown or idle text, one player's progress and achievements, and a tip.
 */
package com.pelbebex.client.gui.screen.match;

import com.google.common.collect.Lists;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.ReplayProcessor;
import com.pelbebex.client.anticheat.replay.tracking.PersonalPlayerTracker;
import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.discord.DiscordGameSDK;
import com.pelbebex.client.gui.MessageToast;
import com.pelbebex.client.gui.RankedScreenTexts;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.gui.toast.PersonalBestToast;
import com.pelbebex.client.gui.toast.ToastHud;
import com.pelbebex.client.gui.widget.MatchChatWidget;
import com.pelbebex.client.info.match.MatchSplit;
import com.pelbebex.client.info.match.MatchTimeline;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.match.OverworldSeedType;
import com.pelbebex.client.info.match.online.MatchFlag;
import com.pelbebex.client.info.match.online.MatchSession;
import com.pelbebex.client.info.match.online.MatchStatus;
import com.pelbebex.client.info.match.online.OnlineEloChange;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.match.online.OnlineMatchResult;
import com.pelbebex.client.info.match.online.PlayLog;
import com.pelbebex.client.info.match.online.gamemode.MostPercentGameMode;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.info.player.PlayerStatus;
import com.pelbebex.client.info.player.ReportSample;
import com.pelbebex.client.info.player.achievement.AchievementManager;
import com.pelbebex.client.info.player.achievement.AchievementWorker;
import com.pelbebex.client.info.player.achievement.PlayerAchievement;
import com.pelbebex.client.socket.SocketInstance;
import com.pelbebex.client.utils.ClientUtils;
import com.pelbebex.client.utils.RenderUtils;
import com.pelbebex.client.utils.UUIDUtils;
import com.pelbebex.client.world.WorldCreator;
import com.pelbebex.client.world.WorldServerInfo;
import com.pelbebex.queui.gui.overlay.TooltipOverlay;
import com.pelbebex.queui.utils.TextUtils;
import com.mojang.blaze3d.systems.RenderSystem;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.UUID;

import net.minecraft.class_1043;
import net.minecraft.class_1044;
import net.minecraft.class_1074;
import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_2556;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3545;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5250;
import net.minecraft.class_5253;
import net.minecraft.class_5348;

import org.apache.commons.io.FileUtils;

public class MatchWaitingScreen extends RankedScreen {

    /**
     * Upper bound for the random tip, so tipIndex falls in 0 to 47 and render looks up the key
     * projectelo.tip_message. followed by that number.
     */
    private static final int TIP_MESSAGE_COUNT = 48;

    /**
     * Render only draws this texture when the match option has a non-blank waiting image URL and
     * the texture manager returns something for this id.
     */
    public static final class_2960 CUSTOM_BACKGROUND_ID = new class_2960("pelbebex", "custom_wait_bg");

    /**
     * Created in init, updated in tick and drawn last in render; the null checks in tick and
     * render cover any call made before init has run.
     */
    MatchChatWidget matchChatWidget;
    /**
     * Fixed at construction, so the same tip stays on screen across every frame and any later init
     * of this instance.
     */
    private final int tipIndex;
    /**
     * Makes sure the rich presence update and the p$worldgen emit in init happen at most once per
     * screen instance, even though init can be reached again.
     */
    private boolean hasInit = false;

    public MatchWaitingScreen() {
        super(null, new class_2588("projectelo.title.match_waiting"));
        // nextInt(48) returns a value from 0 to 47, which matches the range of tip keys.
        this.tipIndex = new Random().nextInt(TIP_MESSAGE_COUNT);
    }

    /**
     * Only registers the handlers; nothing is processed until the socket delivers an event.
     * Handlers that read fields before checking for a match still consume the payload when no
     * match exists, while m$info_update reads inside ifPresent and so reads nothing without a
     * match.
     */
    public static void initListener() {
        SocketInstance.on("m$timeline", payload -> {
            MatchTimeline matchTimeline = new MatchTimeline(payload);
            // Read after the MatchTimeline constructor has taken the payload, so it comes from the
            // fields that follow the timeline data. It controls only whether a split is recorded
            // below; status changes happen either way.
            boolean update = payload.getNextBoolean(); //splitを更新するか

            PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
                // The timeline is stored before any player lookup, so it is kept even when its
                // UUID matches no player in the match.
                onlineMatch.addTimeline(matchTimeline);//timelineに追加

                // The replay processor sees the timeline only when it exists and reports itself
                // active.
                PelbeBexClient.getReplayProcessor().filter(ReplayProcessor::isActive).ifPresent(p -> p.updateTimeline(matchTimeline));

                // The screen check is posted through execute instead of running inline, so only a
                // screen that implements TimelineUpdateListener at that later moment receives the
                // timeline.
                class_310.method_1551().execute(() -> {
                    if (class_310.method_1551().field_1755 instanceof TimelineUpdateListener) {
                        ((TimelineUpdateListener)class_310.method_1551().field_1755).onAddNewTimeline(matchTimeline);
                    }
                });

                //spファイルの更新
                if (PelbeBexClient.LOCAL_PLAYER.isSpectator()) {
                    // A spectator rewrites the match file after every timeline. A player does not
                    // rewrite it here.
                    onlineMatch.writeFile();
                }

                // Finds the one player whose UUID equals the timeline's. The break at the end
                // means at most one player is processed, and a timeline for an unknown UUID stops
                // after the steps above.
                for (OnlinePlayer player : onlineMatch.getPlayers()) {

                    if (!player.getUUID().equals(matchTimeline.getUUID())) continue;

                    // fromTimeline can return null. In that case the status and split steps are
                    // skipped, but the elimination check, chat message and game mode hook below
                    // still run.
                    MatchSplit matchSplit = MatchSplit.fromTimeline(matchTimeline);

                    if (matchSplit != null) {

                        if (matchSplit == MatchSplit.FORFEIT_MATCH) {
                            player.setStatus(PlayerStatus.FORFEIT);
                        }
                        if (matchSplit == MatchSplit.COMPLETE_MATCH) {
                            player.setStatus(PlayerStatus.COMPLETED);
                            // For a completion, data index 0 is parsed as an int and index 1 as a
                            // long. A shorter list or non-numeric text throws out of this handler
                            // before the split or message steps run.
                            onlineMatch.getPlayLog(player).setResult(
                                    Integer.parseInt(matchTimeline.getData().get(0)),
                                    Long.parseLong(matchTimeline.getData().get(1))
                            );
                        }
                        //splitとして追加
                        if (update) {
                            // The split is recorded with the timeline's own time, not the local
                            // clock.
                            onlineMatch.updateSplit(player, matchSplit, matchTimeline.getTime());
                        }

                    }

                    // Elimination marks the player FORFEIT independently of the split, so it also
                    // applies when fromTimeline returned null.
                    if (matchTimeline.isEliminate()) {
                        player.setStatus(PlayerStatus.FORFEIT);
                    }

                    // A shown timeline reaches chat when it is a completion or an elimination.
                    // Otherwise it reaches chat only for another player while
                    // HIDE_OPPONENT_ADVANCEMENT is off. For example, the local player's own
                    // non-final advancement is never printed here, and an opponent's is hidden
                    // once that option is on.
                    if (matchTimeline.isShown() && (matchTimeline.isComplete() || matchTimeline.isEliminate() || (!player.isMe() && !SpeedRunOption.getOption(RankedOptions.HIDE_OPPONENT_ADVANCEMENT)))) {
                        ClientUtils.addMessage(matchTimeline.getText(player.getNickname()));
                    }

                    // Runs after the status updates above, so the game mode hook sees the player's
                    // new status.
                    onlineMatch.getOption().getGameMode().onAddTimeline(onlineMatch, player);

                    break;
                }
            });

        });

        //Most % mode only
        SocketInstance.on("m$elim_warn", payload -> {
            PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
                // Any other game mode ignores this event.
                if (onlineMatch.getOption().getGameMode() instanceof MostPercentGameMode) {
                    ClientUtils.addMessage(new class_2588("projectelo.text.elimination_warning.most").method_27692(class_124.field_1054));
                }
            });
        });

        SocketInstance.on("p$forfeit", payload -> {
            // Read before the deferred task, so only the captured boolean is carried into it.
            boolean hasForfeit = payload.getNextBoolean();

            class_310.method_1551().execute(() -> {
                if (hasForfeit) {
                    PelbeBexClient.getOnlineMatch().ifPresent(match -> {
                        // Records the forfeit locally and stops personal tracking before the toast
                        // and the switch to spectating.
                        match.getLocalData().setHasForfeit();
                        match.getReplay().getPersonalPlayerTracker().stopTracking();
                    });

                    // The success toast and changeSpectate run whether or not a match is present;
                    // only the two match updates depend on one.
                    class_310.method_1551().method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.text.has_been_forfeited")));
                    ClientUtils.changeSpectate();
                } else {
                    class_310.method_1551().method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.text.forfeit_failed")));
                }

                class_437 screen = class_310.method_1551().field_1755;
                // A confirmation screen's runnable runs after both outcomes. After that,
                // method_1507(null) is called unconditionally.
                if (screen instanceof ForfeitMatchConfirmScreen) {
                    ((ForfeitMatchConfirmScreen)screen).getRunnable().run();
                }

                class_310.method_1551().method_1507(null);
            });
        });

        SocketInstance.on("p$fake_ff", payload -> {
            PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
                // Finishes the match locally with a null winner, the run timer's current RTA, no
                // Elo changes and a final flag of true. m$end passes false in the same position.
                OnlineMatchResult matchResult = new OnlineMatchResult(null, onlineMatch.getRunTimer().getRTA(), Lists.newArrayList(), true);
                onlineMatch.finish(matchResult);
            });
        });

        SocketInstance.on("m$inv_update", payload -> {
            // The payload is read as a UUID string followed by the inventory data string.
            UUID uuid = UUIDUtils.fromString(payload.getNextString());
            String data = payload.getNextString();

            PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
                for (OnlinePlayer player : onlineMatch.getPlayers()) {
                    if (player.getUUID().equals(uuid)) {
                        // Only the first player with a matching UUID is updated.
                        onlineMatch.updateInventory(player ,data);
                        break;
                    }
                }
                // The file is written even when no player matched the UUID.
                onlineMatch.writeFile();
            });
        });

        //統計情報の更新
        SocketInstance.on("m$stat_update", payload -> {
            // Same layout and flow as m$inv_update: a UUID, then a data string, one matching
            // player updated, then the file rewritten.
            UUID uuid = UUIDUtils.fromString(payload.getNextString());
            String data = payload.getNextString();

            PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
                for (OnlinePlayer player : onlineMatch.getPlayers()) {
                    if (player.getUUID().equals(uuid)) {
                        onlineMatch.updateStats(player ,data);
                        break;
                    }
                }
                onlineMatch.writeFile();
            });
        });

        SocketInstance.on("m$vote", payload -> {
            // Fields are the vote type, the voter's UUID and the current vote count. Type 0 is
            // handled as a seed change vote; every other value takes the draw vote branch.
            int voteType = payload.getNextInteger();
            UUID uuid = UUIDUtils.fromString(payload.getNextString());
            int voteCount = payload.getNextInteger();

            PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
                // The voter may not be in the match; the nickname then falls back to "Someone".
                Optional<OnlinePlayer> player = onlineMatch.getPlayers().stream().filter(p -> p.getUUID().equals(uuid)).findAny();

                ClientUtils.playSound(class_3417.field_14622, 1f, 0.8f);

                if (voteType == 0) {
                    class_5250 text = null;
                    // A count of 1 means the vote has just started. When the option's vote count
                    // is 0, a generic start message is printed with no name and no tally. A count
                    // above 1 prints an agreement message, and a count of 0 or less prints
                    // nothing, although the vote flags below are still set.
                    if (voteCount == 1) {
                        if (onlineMatch.getOption().getVoteCount() == 0) {
                            ClientUtils.addMessage(new class_2588("projectelo.text.started_seed_change_vote").method_27692(class_124.field_1054));
                        } else {
                            text = new class_2588("projectelo.text.started_seed_change_vote_multiple", player.map(OnlinePlayer::getNickname).orElse("Someone")).method_27692(class_124.field_1054);
                        }
                    } else if (voteCount > 1) {
                        text = new class_2588("projectelo.text.agreed_seed_change_vote", player.map(OnlinePlayer::getNickname).orElse("Someone")).method_27692(class_124.field_1054);
                    }

                    if (text != null) {
                        // The tally's denominator is the smaller of the option's vote count and
                        // the number of non-spectator players. For example, an option count of 3
                        // with 2 players and voteCount 2 appends " (2/2)".
                        ClientUtils.addMessage(text.method_27693(String.format(" (%d/%d)", voteCount, Math.min(onlineMatch.getOption().getVoteCount(), onlineMatch.getPlayersExcludeSpectator().size()))));
                    }
                } else {
                    ClientUtils.addMessage(new class_2588("projectelo.text.started_draw_vote").method_27695(class_124.field_1054, class_124.field_1067));
                }

                // Set for both vote types, including draw votes that printed only the start
                // message.
                onlineMatch.setVoteStarted(true);
                onlineMatch.setVoteType(voteType);
            });
        });

        SocketInstance.on("m$vote_cancel", payload -> {
            int voteType = payload.getNextInteger();

            PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
                ClientUtils.playSound(class_3417.field_15008, 1f, 0.8f);

                if (voteType == 0) {
                    ClientUtils.addMessage(new class_2588("projectelo.text.rejected_seed_change_vote").method_27692(class_124.field_1061));
                } else {
                    ClientUtils.addMessage(new class_2588("projectelo.text.rejected_draw_vote").method_27692(class_124.field_1061));
                }

                // The retry time and try count are recorded only when this client was waiting on
                // the opponent's answer. After that, every rejection resets the vote state to type
                // -1, not waiting and not started.
                if (onlineMatch.isVoteWaitingOpponent()) {
                    onlineMatch.setLastVoteTime(System.currentTimeMillis());
                    onlineMatch.addVoteTryCount();
                }
                onlineMatch.setVoteType(-1);
                onlineMatch.setVoteWaitingOpponent(false);
                onlineMatch.setVoteStarted(false);
            });
        });

        SocketInstance.on("m$vote_confirm", payload -> {
            int voteType = payload.getNextInteger();

            PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
                ClientUtils.playSound(class_3417.field_14622, 2f, 0.8f);

                if (voteType == 0) {
                    ClientUtils.addMessage(new class_2588("projectelo.text.approved_seed_change_vote").method_27692(class_124.field_1060));

                    // When SPECTATE_AT_SEED_CHANGE is on, changeSpectate runs right away. The
                    // deferred method_1507(null) call is made only if field_1687 is non-null at
                    // that later point.
                    if (SpeedRunOption.getOption(RankedOptions.SPECTATE_AT_SEED_CHANGE)) {
                        ClientUtils.changeSpectate();
                        class_310.method_1551().execute(() -> {
                            if (class_310.method_1551().field_1687 != null) {
                                class_310.method_1551().method_1507(null);
                            }
                        });
                    }
                }

                // Set after every confirmation, whether it was a seed change or a draw vote.
                onlineMatch.setBlockBehaviors(true);
            });
        });

        SocketInstance.on("m$end", payload -> {
            JsonObject resultData = payload.getNextJsonObject();
            // A null change array produces an empty change list instead of an exception.
            JsonArray changeData = payload.getNextJsonArray();

            List<OnlineEloChange> changes = Lists.newArrayList();
            if (changeData != null) {
                for (JsonElement element : changeData) {
                    changes.add(PelbeBexClient.GSON.fromJson(element, OnlineEloChange.class));
                }
            }

            // A JSON null uuid becomes a null winner, and time is read as a long. The uuid and
            // time keys must exist, because get on a missing key returns null and the method call
            // on it throws.
            OnlineMatchResult matchResult = new OnlineMatchResult(resultData.get("uuid").isJsonNull() ? null : UUIDUtils.fromString(resultData.get("uuid").getAsString()), resultData.get("time").getAsLong(), changes, false);

            PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> onlineMatch.finish(matchResult));
        });

        SocketInstance.on("m$info_update", payload -> PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
            int matchId = payload.getNextInteger();

            OnlinePlayer opponent = null;

            // The first player who is not the local player becomes the opponent. In a PRIVATE
            // match the loop continues without a break, so opponent ends as the last such player
            // and no report sample is taken.
            for (OnlinePlayer player : onlineMatch.getPlayers()) {
                if (player.isMe()) continue;
                opponent = player;

                if (onlineMatch.getType() == MatchType.PRIVATE) continue;

                // Trims before adding, so the queue holds at most six entries afterwards. For
                // example, a size of 6 is polled down to 5 and the add brings it back to 6.
                while (PelbeBexClient.REPORT_SAMPLES.size() > 5) {
                    PelbeBexClient.REPORT_SAMPLES.poll();
                }

                PelbeBexClient.REPORT_SAMPLES.add(new ReportSample(matchId, player));

                // Saving runs on THREAD_EXECUTOR, so the handler does not wait for it.
                PelbeBexClient.THREAD_EXECUTOR.submit(() -> ReportSample.save(PelbeBexClient.LOCAL_PLAYER));

                break;
            }

            //RankedSessionファイルの作成
            int index = 0;
            // Builds one session per level name, numbered from 1 by the pre-increment. A file is
            // written only when method_230 accepts the name, and an IOException is printed without
            // stopping the loop for the remaining names.
            for (String levelName : WorldCreator.getInstance().getLevelNames()) {
                MatchSession session = new MatchSession(matchId, opponent, onlineMatch.getPlayersExcludeSpectator().size(), ++index, onlineMatch.getType(), onlineMatch.getOption().getRoomName());

                if (class_310.method_1551().method_1586().method_230(levelName)) {
                    Path path = class_310.method_1551().method_1586().method_19636().resolve(levelName).resolve("ranked_session.json");
                    try {
                        FileUtils.writeStringToFile(path.toFile(), PelbeBexClient.GSON.toJson(session), StandardCharsets.UTF_8);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }));

        // The screen showing when the pause arrives is kept as the pause screen's parent, and
        // m$unpause reopens that parent.
        SocketInstance.on("m$pause", payload -> class_310.method_1551().execute(() ->
                class_310.method_1551().method_1507(new MatchPauseScreen(class_310.method_1551().field_1755))));

        SocketInstance.on("m$unpause", payload -> class_310.method_1551().execute(() -> {
            class_437 currentScreen = class_310.method_1551().field_1755;
            // An unpause that arrives while another screen is showing does nothing.
            if (currentScreen instanceof MatchPauseScreen) {
                ((MatchPauseScreen)currentScreen).openScreen(((MatchPauseScreen)currentScreen).getParent());
            }
        }));

        SocketInstance.on("m$disconnect", payload -> {
            UUID uuid = UUIDUtils.fromString(payload.getNextString());

            PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
                for (OnlinePlayer player : onlineMatch.getPlayers()) {
                    if (player.getUUID().equals(uuid)) {
                        // Unlike the UUID lookups above there is no break, so every player with
                        // this UUID is flagged. m$reconnect clears the same flag.
                        player.setWaitingResponse(true);
                    }
                }
            });
        });

        SocketInstance.on("m$reconnect", payload -> {
            UUID uuid = UUIDUtils.fromString(payload.getNextString());

            PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
                for (OnlinePlayer player : onlineMatch.getPlayers()) {
                    if (player.getUUID().equals(uuid)) {
                        player.setWaitingResponse(false);
                    }
                }
            });
        });

        SocketInstance.on("p$peak", payload -> PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
            OnlineMatchResult result = onlineMatch.getResult();
            // The peak and the rank below are dropped if they arrive before the match has a
            // result.
            if (result != null) {
                result.setUpdatedPeak(new class_3545<>(payload.getNextInteger(), payload.getNextInteger()));
                // The two integers are read in order into a pair. When the pair's first element is
                // null, its second element is applied as the local player's Elo rate.
                if (result.getUpdatedPeak().method_15442() == null) {
                    PelbeBexClient.LOCAL_PLAYER.setEloRate(result.getUpdatedPeak().method_15441());
                }
            }
        }));

        SocketInstance.on("p$rank", payload -> PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
            OnlineMatchResult result = onlineMatch.getResult();
            if (result != null) {
                result.setUpdatedRank(payload.getNextInteger());
            }
        }));

        // Queued whether or not a match is present; the two longs are passed to the toast in the
        // order they were read.
        SocketInstance.on("p$best", payload -> ToastHud.addQueue(new PersonalBestToast(payload.getNextLong(), payload.getNextLong())));

        // Clears the completion refresher by setting it to null.
        SocketInstance.on("p$completion", payload -> PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> onlineMatch.getLocalData().setCompletionRefresher(null)));

        // Another player's replay chunk, Base64 as the tracker sent it
        SocketInstance.on("m$replay", payload -> {
            // Decoding happens before the match check, so a malformed string throws from this
            // handler even with no match. Failures inside updateReplay are caught and printed, and
            // later chunks are still handled.
            byte[] data = Base64.getDecoder().decode(payload.getNextString());
            PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
                try {
                    onlineMatch.updateReplay(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        });
    }

    /**
     * Calls super first, then does the one-time world generation signal, the pre-race option
     * changes and the chat widget setup.
     */
    @Override
    protected void method_25426() {
        super.method_25426();

        OnlineMatch onlineMatch = PelbeBexClient.getOnlineMatch().orElse(null);

        //ワールド生成開始のタイミング
        if (onlineMatch != null && onlineMatch.getStatus() == MatchStatus.START_GEN && !hasInit) {
            DiscordGameSDK.instance.updateRichPresence(onlineMatch);
            // Emits p$worldgen with the value 100.
            SocketInstance.getInstance().emit("p$worldgen", 100);

            hasInit = true;
        }

        //レース開始前のオプションに関する設定
        if (field_22787 != null) {
            //F3無効
            field_22787.field_1690.field_1866 = false;

            //チャットをクリア
            field_22787.field_1705.method_1743().method_1808(true);
        }

        if (field_22787 != null) {
            //キーリピートを有効化
            field_22787.field_1774.method_1462(true);
        }

        // Puts the chat widget 10 px from the left and 25 px above the bottom, with 35 percent of
        // the screen width; at width 400 that is 400 / 2 * 0.7 = 140 px.
        matchChatWidget = method_25429(new MatchChatWidget(this.field_22793, 10, field_22790 - 25, (int)((float)field_22789 / 2 * 0.7f), this));
        method_20085(matchChatWidget);
    }

    @Override
    public boolean method_25422() {
        return false;
    }

    /**
     * Calls super, then forwards the tick to the chat widget once init has created it.
     */
    @Override
    public void method_25393() {
        super.method_25393();

        if (matchChatWidget != null) {
            matchChatWidget.method_1865();
        }
    }

    /**
     * With no client or no match the frame draws nothing, not even the background or the super
     * call.
     */
    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        if (this.field_22787 == null) return;

        OnlineMatch onlineMatch = PelbeBexClient.getOnlineMatch().orElse(null);
        if (onlineMatch == null) return;

        long currentTime = System.currentTimeMillis();
        // Null until the match has a RUNNING time; this selects idle text versus a countdown
        // below, and it gates the race start.
        Long startTime = onlineMatch.getEachTime(MatchStatus.RUNNING);

        // The seed type shows only after a start time exists, when the DISPLAY_SEED_TYPE flag is
        // on and the type is known. Casual matches also need SEED_TYPE_DISPLAY_CASUAL.
        boolean showSeedType = startTime != null && onlineMatch.getOption().getFlag().isEnableFlag(MatchFlag.Type.DISPLAY_SEED_TYPE) && onlineMatch.getCurrentSeedType() != OverworldSeedType.UNKNOWN && (onlineMatch.getType() != MatchType.CASUAL || SpeedRunOption.getOption(RankedOptions.SEED_TYPE_DISPLAY_CASUAL));

        WorldServerInfo currentServer = WorldCreator.getInstance().getCurrentServer();

        // The race starts only when the start time has passed and a current world server exists.
        // Until the server appears, the countdown keeps drawing even after the start time.
        if (startTime != null && startTime <= currentTime && currentServer != null) {
            //レース開始

            int prevWidth = field_22789;

            // The timer starts from the local clock at this frame, not from startTime, and the
            // status becomes RUNNING before the deferred chat messages run.
            ClientUtils.initTimer(onlineMatch, currentServer.getWorldName(), System.currentTimeMillis());
            onlineMatch.setStatus(MatchStatus.RUNNING);

            DiscordGameSDK.instance.updateRichPresence(onlineMatch);

            onlineMatch.getReplay().getPersonalPlayerTracker().setActiveType(PersonalPlayerTracker.ActiveType.MATCH);

            // The screen is closed and the start messages are posted in a deferred task. That task
            // uses prevWidth, which was captured before it was queued.
            this.field_22787.execute(() -> {
                field_22787.method_1507(null);

                // The first line reports whether live chat is available, based on
                // MATCH_LIVE_CHAT_AVAILABLE, and the second line follows it every time.
                field_22787.field_1705.method_1755(class_2556.field_11735, new class_2588("projectelo.text.chat_" + (SpeedRunOption.getOption(RankedOptions.MATCH_LIVE_CHAT_AVAILABLE) ? "available" : "unavailable")), class_156.field_25140);
                field_22787.field_1705.method_1755(class_2556.field_11735, new class_2588("projectelo.text.mute_available"), class_156.field_25140);

                // Beginner mode prints a header and its description lines in yellow. A casual
                // match without the flag prints only the red inactive line, and other match types
                // print neither.
                if (onlineMatch.getOption().getFlag().isEnableFlag(MatchFlag.Type.BEGINNER_MODE)) {
                    field_22787.field_1705.method_1755(class_2556.field_11735, new class_2585("- ").method_10852(new class_2588("projectelo.text.beginner_mode_activated")).method_27695(class_124.field_1054, class_124.field_1067), class_156.field_25140);

                    List<class_5348> beginnerTexts = field_22787.field_1772.method_1728(new class_2588("projectelo.match_flag.beginner_mode.description"), Integer.MAX_VALUE);
                    for (class_5348 beginnerText : beginnerTexts) {
                        field_22787.field_1705.method_1755(class_2556.field_11735, new class_2585(beginnerText.getString()).method_27692(class_124.field_1054), class_156.field_25140);
                    }
                } else if (onlineMatch.getType() == MatchType.CASUAL) {
                    field_22787.field_1705.method_1755(class_2556.field_11735, new class_2585("- ").method_10852(new class_2588("projectelo.text.beginner_mode_inactivated")).method_27692(class_124.field_1061), class_156.field_25140);
                }

                // The event description is printed only for EVENT matches while CURRENT_EVENT is
                // set, after a blank line, passing half of prevWidth as the width.
                if (PelbeBexClient.CURRENT_EVENT != null && onlineMatch.getType() == MatchType.EVENT) {
                    field_22787.field_1705.method_1755(class_2556.field_11735, class_2585.field_24366, class_156.field_25140);

                    for (class_5348 wrapLine : field_22787.field_1772.method_1728(class_2561.method_30163(PelbeBexClient.CURRENT_EVENT.getDescription()), prevWidth / 2)) {
                        field_22787.field_1705.method_1755(class_2556.field_11735, class_2561.method_30163(wrapLine.getString()), class_156.field_25140);
                    }
                }
            });
            // Returning here skips all drawing for this frame.
            return;
        }

        this.method_25434(0);

        RenderSystem.pushMatrix();

        boolean customBackground = false;

        // When the URL is set and a texture exists, the first branch is taken. If that texture is
        // not a class_1043, nothing is drawn in that branch: no background and no dim overlay.
        // customBackground becomes true only after the image is actually drawn.
        if (onlineMatch.getOption().getWaitingImageUrl() != null && !onlineMatch.getOption().getWaitingImageUrl().trim().isEmpty() && field_22787.method_1531().method_4619(CUSTOM_BACKGROUND_ID) != null){
            field_22787.method_1531().method_22813(CUSTOM_BACKGROUND_ID);
            class_1044 texture = field_22787.method_1531().method_4619(CUSTOM_BACKGROUND_ID);

            if (texture instanceof class_1043) {
                RenderSystem.enableBlend();

                class_1043 bgTexture = (class_1043)field_22787.method_1531().method_4619(CUSTOM_BACKGROUND_ID);
                if (bgTexture != null && bgTexture.method_4525() != null) {
                    // Stretches the full image, using its own width and height, across the whole
                    // screen.
                    class_332.method_25293(matrices, 0, 0, field_22789, field_22790, 0, 0, bgTexture.method_4525().method_4307(), bgTexture.method_4525().method_4323(), bgTexture.method_4525().method_4307(), bgTexture.method_4525().method_4323());
                    customBackground = true;
                }

                RenderSystem.disableBlend();
            }
        } else {
            if (showSeedType) {
                onlineMatch.getCurrentSeedType().renderBackground(matrices, field_22789, field_22790);
            } else {
                this.renderSpecialBackground(matrices);
            }
            RenderSystem.enableBlend();
            // Darkens the seed type or special background with black at alpha 120 so the text
            // drawn later stays readable.
            class_332.method_25294(matrices, 0, 0, field_22789, field_22790, class_5253.class_5254.method_27764(120, 0, 0, 0));
            RenderSystem.disableBlend();
        }

        RenderSystem.popMatrix();

        super.method_25394(matrices, mouseX, mouseY, delta);

        if (showSeedType) {
            // The header is drawn at normal scale. The icon and name that follow are drawn at 1.5
            // scale, so their coordinates are divided by 1.5.
            drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.seed_type"), field_22789 / 2, 4, 0xFFFFFF);

            RenderSystem.pushMatrix();
            RenderSystem.scalef(1.5f, 1.5f, 1.0f);

            class_2588 text = onlineMatch.getCurrentSeedType().getText();
            // width / 3 at 1.5 scale is the screen centre, and the icon, a 3 px gap and the text
            // are centred around it. At width 300 with a 40 px text the offset is 100 - 51 / 2 =
            // 75 scaled, which is 112.5 px on screen.
            int xOffset = (field_22789 / 3) - (this.field_22793.method_27525(text) + 11) / 2;

            onlineMatch.getCurrentSeedType().renderIcon(matrices, xOffset, 10, 8, 8);

            method_27535(matrices, this.field_22793, text, xOffset + 11, 10, 0xFFFFFF);

            RenderSystem.popMatrix();
        }

        if (startTime == null) {
            // The idle text is skipped when a custom image is shown. Because of the doubled scale,
            // width / 4 is the screen centre.
            if (!customBackground) {
                RenderSystem.pushMatrix();
                RenderSystem.scalef(2, 2, 1.0f);
                method_27534(matrices, this.field_22793, new class_2588("projectelo.text.roommessage.idle"), field_22789 / 4, field_22790 / 4 - 5, 0xFFFFFF);
                RenderSystem.popMatrix();
            }
        } else {
            RenderSystem.pushMatrix();
            RenderSystem.scalef(4, 4, 1.0f);
            // At 4x scale, width / 8 is the centre. The seconds left are truncated, then 1 is
            // added: 2500 ms shows 3, 400 ms shows 1, and -500 ms still shows 1 while the start
            // waits for a server.
            method_25300(matrices, this.field_22793, String.valueOf((startTime - currentTime) / 1000 + 1), field_22789 / 8, field_22790 / 8 - 5, 0xFFFFFF);
            RenderSystem.popMatrix();
        }

        OnlinePlayer targetPlayer = null;
        if (onlineMatch.getType() != MatchType.PRIVATE) {
            // In non-private matches the first other player is shown.
            for (OnlinePlayer player : onlineMatch.getPlayers()) {
                if (player.isMe()) continue;
                targetPlayer = player;
                break;
            }
        } else {
            List<Map.Entry<OnlinePlayer, PlayLog>> progresses = onlineMatch.getWorldGeneratingPlayers();

            if (!progresses.isEmpty()) {
                // In private matches the shown player changes every 1500 ms among the players
                // still generating worlds. For example, 3 players with millis / 1500 = 1000 picks
                // index 1.
                targetPlayer = progresses.get((int)(System.currentTimeMillis() / 1500L) % progresses.size()).getKey();
            }
        }

        if (targetPlayer != null) {
            int nicknameWidth = BasePlayer.getNicknameWidth(targetPlayer);
            // Non-private matches draw this block at 1.5 scale, so xPos right-aligns the head and
            // name 20 scaled px from the right edge, and mouse coordinates are divided by the same
            // scale for hover checks.
            float scale = onlineMatch.getType() != MatchType.PRIVATE ? 1.5f : 1f;
            int xPos = (int)((float)field_22789 / scale - nicknameWidth - 20);
            int yPos = (int)(((float)field_22790 / scale) / 2 + 40 / scale);

            RenderSystem.pushMatrix();
            RenderSystem.scalef(scale, scale, 1.0f);

            if (onlineMatch.getType() == MatchType.RANKED) {
                // Ranked matches move the head and name up 11 px so the Elo text fits below,
                // right-aligned to the end of the nickname.
                yPos -= 11;

                RenderUtils.renderPlayerHead(targetPlayer.getDisplayUUID(), matrices, xPos, yPos, 8, 8);
                BasePlayer.renderNickname(matrices, xPos + 10, yPos, targetPlayer, this, (int)((float)mouseX / scale), (int)((float)mouseY / scale));

                yPos += 11;
                BasePlayer.renderEloText(matrices, xPos + 10 + nicknameWidth - BasePlayer.getEloTextWidth(targetPlayer.getEloRate(), targetPlayer.getEloRank()), yPos, targetPlayer.getEloRate(), targetPlayer.getEloRank());
            } else {
                RenderUtils.renderPlayerHead(targetPlayer.getDisplayUUID(), matrices, xPos, yPos, 8, 8);
                BasePlayer.renderNickname(matrices, xPos + 10, yPos, targetPlayer, this, (int)((float)mouseX / scale), (int)((float)mouseY / scale));
            }

            int progress = onlineMatch.getWorldGeneratingPlayer(targetPlayer);
            // Progress shows only while below 100 and the player is interactable. A private match
            // viewer who cannot manage sees scrolling text instead of the bar.
            if (progress < 100 && targetPlayer.isInteractable()) {
                if (onlineMatch.getType() == MatchType.PRIVATE && !onlineMatch.canManage()) {
                    TextUtils.renderScrollText(matrices, RankedScreenTexts.GENERATING_WORLD.text().method_27693("...").method_27692(class_124.field_1080), xPos, yPos + 10, -1, 1f, nicknameWidth + 10, 1.0);
                } else {
                    this.field_22787.method_1531().method_22813(field_22737);
                    // The bar is 50 px wide and ends at the name's right end: a 10 px cap, three
                    // 10 px middles and an 11 px cap at +39.
                    int barXPos = xPos + (nicknameWidth + 10) - 50;

                    this.method_25290(matrices, barXPos, yPos + 10, 0, 64, 10, 5, 256, 256);
                    for (int i = 0; i < 3; i++) {
                        this.method_25290(matrices, barXPos + (i + 1) * 10, yPos + 10, 10, 64, 10, 5, 256, 256);
                    }
                    this.method_25290(matrices, barXPos + 39, yPos + 10, 171, 64, 11, 5, 256, 256);

                    RenderSystem.pushMatrix();
                    // The scissor is in scaled coordinates, so its position and width are
                    // multiplied by scale. The filled row at v 69 is clipped to 50 * progress /
                    // 100 of the width; progress 40 at scale 1.5 gives 30 px.
                    RenderUtils.enableScissor((int)(barXPos * scale), (int)((yPos + 10) * scale), (int)(50 * ((double)progress / 100) * scale), 10);
                    this.method_25290(matrices, barXPos, yPos + 10, 0, 69, 10, 5, 256, 256);
                    for (int i = 0; i < 3; i++) {
                        this.method_25290(matrices, barXPos + (i + 1) * 10, yPos + 10, 10, 69, 10, 5, 256, 256);
                    }
                    this.method_25290(matrices, barXPos + 39, yPos + 10, 171, 69, 11, 5, 256, 256);
                    RenderUtils.disableScissor();
                    RenderSystem.popMatrix();
                }
            }

            RenderSystem.popMatrix();

            // Achievements are drawn after the scaled matrix is popped, so their coordinates and
            // the raw mouse position are both unscaled. Private matches and players hidden on the
            // client show none.
            if (onlineMatch.getType() != MatchType.PRIVATE && !targetPlayer.isHideOnClient()) {
                int achievementCount = targetPlayer.getAchievements().size();

                int achievementIndex = 0;

                xPos = field_22789 - 20;
                yPos = field_22790 / 2 + 42;
                for (PlayerAchievement achievement : targetPlayer.getAchievements()) {
                    AchievementWorker worker = AchievementManager.getWorker(achievement);
                    // Achievements without a worker are skipped without advancing the index, so a
                    // gap is left at the right end instead of in the middle.
                    if (worker == null) continue;

                    // Icons are placed from the right edge; with 3 achievements the first lands at
                    // xPos - 108 + 12, and each next one moves 36 px to the right.
                    int achievementX = xPos - (achievementCount - achievementIndex) * 36 + achievementCount * 4;
                    worker.renderIcon(matrices, achievementX, yPos + 26, achievement);

                    // The hover test uses the raw mouse position with scale 1.0 because the icon
                    // was drawn unscaled. A tooltip overlay is added on each frame that the icon
                    // is hovered.
                    if (worker.isMouseOver(achievementX, yPos + 26, mouseX, mouseY, 1.0f)) {
                        addOverlay(new TooltipOverlay.Builder().setTexts(worker.getTooltips(achievement)).disableWrap().build(this));
                    }

                    achievementIndex++;
                }
            }
        }

        // The chat widget is drawn after the background, countdown and player block, so it appears
        // above them.
        if (this.matchChatWidget != null) {
            this.matchChatWidget.method_25394(matrices, mouseX, mouseY, delta);
        }

        // Tips are skipped for private matches. Lines fill up to 75 percent of the width and start
        // at y 42, each one font height plus 1 px below the last.
        if (onlineMatch.getType() != MatchType.PRIVATE) {
            drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.tip_message.title").method_27692(class_124.field_1054), field_22789 / 2, 32, 0xFFFFFF);

            int row = 0;
            for (class_5348 wrapLine : this.field_22793.method_1728(new class_2588("projectelo.tip_message." + this.tipIndex), (int)(field_22789 * 0.75f))) {
                drawCenteredTextWithShadow(matrices, this.field_22793, wrapLine, field_22789 / 2, 42 + (row++) * (this.field_22793.field_2000 + 1), 0xFFFFFF);
            }
        }
    }
}
