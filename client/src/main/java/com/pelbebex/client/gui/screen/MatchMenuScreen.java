/*
 * Builds the match-selection menu and registers the socket handlers that keep the client's online
 * match state current. initListener subscribes one lambda per socket event name. Each lambda reads
 * its payload fields in a fixed order through the getNext* calls, and most of them act on the
 * shared match from PelbeBexClient.getOnlineMatch(). A match normally moves from m$init (build the
 * OnlineMatch) through join, leave and ready updates, then m$countdown (COUNTDOWN status and
 * replay settings), m$seed (world creation) and m$start (RUNNING time). The screen half works in
 * two steps: method_25426 places the buttons around the screen centre, and method_25394 resizes
 * and enables them again on every frame from the current event and queue, then draws icons at
 * offsets that match those button positions.
 */
package com.pelbebex.client.gui.screen;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.google.gson.JsonElement;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.config.RankedGameRules;
import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.discord.DiscordGameSDK;
import com.pelbebex.client.gui.MessageToast;
import com.pelbebex.client.gui.QueueInfoHud;
import com.pelbebex.client.gui.RankedScreenTexts;
import com.pelbebex.client.gui.RankedTransitionOverlay;
import com.pelbebex.client.gui.screen.info.MatchModeInfoScreen;
import com.pelbebex.client.gui.screen.match.InsertMatchCodeScreen;
import com.pelbebex.client.gui.screen.match.MatchBattleScreen;
import com.pelbebex.client.gui.screen.match.MatchRankUpScreen;
import com.pelbebex.client.gui.screen.match.MatchRoomScreen;
import com.pelbebex.client.gui.screen.match.MatchWaitingScreen;
import com.pelbebex.client.gui.screen.match.NoticeMessageScreen;
import com.pelbebex.client.gui.screen.race.RaceInfoScreen;
import com.pelbebex.client.gui.toast.PlacementToast;
import com.pelbebex.client.gui.toast.ToastHud;
import com.pelbebex.client.gui.widget.FreeSizeButtonWidget;
import com.pelbebex.client.gui.widget.MatchChatWidget;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.match.OverworldSeedType;
import com.pelbebex.client.info.match.online.MatchFlag;
import com.pelbebex.client.info.match.online.MatchOption;
import com.pelbebex.client.info.match.online.MatchStatus;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.match.online.OnlineQueue;
import com.pelbebex.client.info.match.online.gamemode.ScoutRouteGameMode;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.info.player.PlayerPermission;
import com.pelbebex.client.info.player.PlayerStatus;
import com.pelbebex.client.info.player.PlayerTier;
import com.pelbebex.client.interaction.PlayerMuteManager;
import com.pelbebex.client.socket.SocketInstance;
import com.pelbebex.client.utils.ChatFilterUtils;
import com.pelbebex.client.utils.ClientUtils;
import com.pelbebex.client.utils.TextureUtils;
import com.pelbebex.client.utils.UUIDUtils;
import com.pelbebex.client.vanillafix.RenderTaskQueue;
import com.pelbebex.client.world.WorldCreator;
import com.pelbebex.client.world.WorldCreatorBuilder;
import com.pelbebex.queui.gui.overlay.TooltipOverlay;
import com.mojang.blaze3d.systems.RenderSystem;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.LockSupport;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1074;
import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1928;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5250;
import net.minecraft.class_5253;
import net.minecraft.class_5348;
import net.vibzz.woodlightingstandards.Woodlightingstandards;

public class MatchMenuScreen extends RankedScreen {

    /**
     * Drawn at the end of method_25394 over discordButton: the whole 64x64 image is scaled down to
     * a 12x12 square.
     */
    public static final class_2960 DISCORD_TEXTURE = new class_2960("pelbebex", "textures/gui/discord_social.png");

    /**
     * Mode buttons. They are created in method_25426 and read by method_25402 and method_25394, so
     * they are null until the screen has been initialised.
     */
    private FreeSizeButtonWidget eventModeButton;
    private FreeSizeButtonWidget rankedModeButton;
    private FreeSizeButtonWidget casualModeButton;
    private FreeSizeButtonWidget weeklyRaceButton;

    /**
     * Room and link buttons. Only privateRoomJoinButton and privateRoomCreateButton are switched
     * off during queueing, and discordButton is only used to place its icon.
     */
    private FreeSizeButtonWidget privateRoomJoinButton;
    private FreeSizeButtonWidget privateRoomCreateButton;
    private FreeSizeButtonWidget discordButton;

    /**
     * Only stores the parent and the title. Every widget is built later in method_25426.
     */
    public MatchMenuScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.title.select_match"));
    }

    /**
     * Each SocketInstance.on call below attaches one handler, so none of these events are handled
     * until this method has run.
     */
    public static void initListener() {
        // Payload order: reason string, an optional second string, and for blocked_dodge a third
        // string. The reason picks the translation key, so reason "maintaining" reads
        // "projectelo.text.failed_find_match.maintaining".
        SocketInstance.on("p$reject", data -> {
            String reason = data.getNextString();
            class_5250 text = new class_2588("projectelo.text.failed_find_match." + reason);
            // The second field is read only when more data remains, so a reason-only rejection
            // does not fail here.
            String addition = data.hasNext() ? data.getNextString() : null;
            // For blocked_dodge the second field is seconds until the block ends. "600" becomes
            // 600 * 1000 = 600000 ms for timeToDurationFormat. An empty detail string falls back
            // to the forfeit warning translation.
            if (reason.equals("blocked_dodge") && addition != null) {
                String detailedReason = data.getNextString();
                if (detailedReason.isEmpty()) detailedReason = class_1074.method_4662("projectelo.text.forfeit_warning");
                text = text.method_27693("\n")
                        .method_10852(new class_2588("projectelo.text.reason", detailedReason))
                        .method_27693("\n")
                        .method_10852(new class_2588("projectelo.text.until", ClientUtils.timeToDurationFormat(Long.parseLong(addition) * 1000L)));
            }
            // The lambdas below need an effectively final variable, and text is reassigned above,
            // so this copy is the one they capture.
            class_5250 finalText = text;
            // Only a maintenance rejection gets a button that links to the status page
            class_4185 sideButton = !reason.equals("maintaining") ? null :
                    new class_4185(0, 0, 0, 0, new class_2588("projectelo.button.status_page"), button -> class_156.method_668().method_670("https://status.pelbebex.com"),
                            (button, matrices, mouseX, mouseY) -> {
                                // The current screen is looked up when the tooltip renders, not
                                // when the button is built. A tooltip appears only while a
                                // RankedScreen is open, because only that type offers addOverlay.
                                class_437 screen = class_310.method_1551().field_1755;
                                if (screen instanceof RankedScreen) {
                                    ((RankedScreen) screen).addOverlay(
                                            new TooltipOverlay.Builder()
                                                    .setText(new class_2588("projectelo.tooltip.click_to_open_url").method_27693(": ").method_10852(new class_2585("https://status.pelbebex.com/").method_27692(class_124.field_1054)))
                                                    .build(((RankedScreen) screen))
                                    );
                                }
                            });
            // The notice screen, whose parent is a fresh RankedMainScreen, is opened inside
            // execute, so the screen change is queued as a client task instead of running inside
            // the socket callback.
            class_310.method_1551().execute(() -> {
                class_310.method_1551().method_1507(new NoticeMessageScreen(
                        RankedMainScreen.create(),
                        finalText,
                        sideButton
                ));
            });
        });
        // Field order: type id, room code, JSON array of players, host UUID, semicolon-joined
        // co-host UUIDs, replay signed key, max players, permission, and a JSON array of ready
        // flags. MatchOption then reads the remaining fields.
        SocketInstance.on("m$init", data -> {
            MatchType matchType = MatchType.byID(data.getNextInteger());
            String code = data.getNextString();
            List<OnlinePlayer> onlinePlayers = Lists.newArrayList();
            for (JsonElement jsonElement : data.getNextJsonArray()) {
                onlinePlayers.add(OnlinePlayer.of(jsonElement.toString()));
            }
            UUID host = UUIDUtils.fromString(data.getNextString());
            Set<OnlinePlayer> coHostList = Sets.newHashSet();
            // With no co-hosts the string is empty, split gives one empty element, and the loop
            // breaks. UUIDs that match no listed player are skipped, and the Set keeps each player
            // once.
            for (String uuid : data.getNextString().split(";")) {
                if (uuid.isEmpty()) break;
                onlinePlayers.stream().filter(op -> op.getUUID().equals(UUIDUtils.fromString(uuid))).findFirst().ifPresent(coHostList::add);
            }
            // hostPlayer stays null when the host UUID is not among the listed players.
            OnlinePlayer hostPlayer = onlinePlayers.stream().filter(op -> op.getUUID().equals(host)).findFirst().orElse(null);
            String replaySignedKey = data.getNextString();
            int maxPlayers = data.getNextInteger();
            PlayerPermission permission = PlayerPermission.of(data.getNextString());

            List<Integer> readyIndexes = Lists.newArrayList();
            int index = 0;
            for (JsonElement jsonElement : data.getNextJsonArray()) {
                if (jsonElement.getAsBoolean()) {
                    readyIndexes.add(index);
                }
                index++;
            }

            // This must follow the ready array because MatchOption continues reading from the same
            // payload cursor.
            MatchOption matchOption = new MatchOption(data);

            // Reuses the queue the client is already in, or makes a new one for this match type. A
            // 1v1 match with no known opponent takes the first player that is not the local
            // player.
            OnlineQueue onlineQueue = PelbeBexClient.getCurrentQueue().orElse(new OnlineQueue(matchType));
            if (onlineQueue.getOpponent() == null && matchType.is1V1()) {
                Optional<OnlinePlayer> opponent = onlinePlayers.stream().filter(p -> !p.isMe()).findFirst();
                opponent.ifPresent(onlineQueue::setOpponent);
            }
            OnlineMatch onlineMatch = new OnlineMatch(
                    matchType,
                    code,
                    onlinePlayers,
                    hostPlayer,
                    coHostList,
                    replaySignedKey,
                    maxPlayers,
                    permission,
                    matchOption,
                    onlineQueue
            );

            for (Integer playerIndex : readyIndexes) {
                onlineMatch.setPlayerReady(onlineMatch.getPlayers().get(playerIndex), true);
            }

            // Earlier online-play state is reset before the new match is installed.
            PelbeBexClient.resetOnlinePlay();
            PelbeBexClient.setOnlineMatch(onlineMatch);

            // For non-private matches with a queue, the queue HUD is refreshed and the opponent is
            // replaced by any non-local player, or by null when only the local player is listed.
            if (onlineMatch.getType() != MatchType.PRIVATE && PelbeBexClient.getCurrentQueue().isPresent()) {
                QueueInfoHud.getInstance().onUpdate();
                OnlineQueue currentQueue = PelbeBexClient.getCurrentQueue().get();
                currentQueue.setOpponent(onlinePlayers.stream().filter(p -> !p.isMe()).findAny().orElse(null));
            }

            // Private rooms use the private-room chat option and every other type uses the
            // live-chat option. Chat is disabled when that option is off.
            onlineMatch.setChatDisabled(!SpeedRunOption.getOption(onlineMatch.getType() == MatchType.PRIVATE ? RankedOptions.PRIVATE_ROOM_CHAT_AVAILABLE : RankedOptions.MATCH_LIVE_CHAT_AVAILABLE));
            DiscordGameSDK.instance.updateRichPresenceByOnlineMatch(onlineMatch);
        });
        // The payload is one player JSON string. The event is ignored when no match exists.
        SocketInstance.on("m$join", data -> PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
            onlineMatch.addPlayer(OnlinePlayer.of(data.getNextString()));
            if (onlineMatch.getType() != MatchType.PRIVATE && PelbeBexClient.getCurrentQueue().isPresent()) {
                QueueInfoHud.getInstance().onUpdate();
                OnlineQueue currentQueue = PelbeBexClient.getCurrentQueue().get();
                currentQueue.setOpponent(onlineMatch.getPlayers().stream().filter(p -> !p.isMe()).findAny().orElse(null));
            }

            DiscordGameSDK.instance.updateRichPresenceByOnlineMatch(onlineMatch);
        }));
        // Both fields are read before the match check, so the payload is consumed even when there
        // is no match.
        SocketInstance.on("m$leave", data -> {
            UUID uuid = UUIDUtils.fromString(data.getNextString());
            boolean hasKicked = data.getNextBoolean();
            PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
                for (OnlinePlayer player : onlineMatch.getPlayers()) {
                    if (!player.getUUID().equals(uuid)) continue;
                    player.setStatus(PlayerStatus.LEAVE);
                    // During play the leaver stays in the list with LEAVE status and a grey chat
                    // line is added. Otherwise the player is removed, with a kick toast first when
                    // hasKicked is set.
                    if (onlineMatch.getStatus().isPlaying()) {
                        ClientUtils.addMessage(new class_2588("projectelo.toast.player_left_match", player.getNickname()).method_27692(class_124.field_1080));
                    } else {
                        if (hasKicked) {
                            class_310.method_1551().method_1566().method_1999(new MessageToast(new class_2588("commands.kick.success", class_2561.method_30163(player.getNickname()), RankedScreenTexts.MULTIPLAYER_DISCONNECT_KICKED.text()).getString()));
                        }
                        onlineMatch.removePlayer(player);
                    }
                    // The loop stops at the first UUID match, so nothing iterates the player list
                    // again after removePlayer has changed it.
                    break;
                }

                DiscordGameSDK.instance.updateRichPresenceByOnlineMatch(onlineMatch);
            });
        });
        // The queue is dropped only for a non-private match that has no result yet. With no match,
        // map yields false. Online play is reset and the private room is left in every case.
        SocketInstance.on("p$leave", data -> {
            if (PelbeBexClient.getOnlineMatch().map(match -> match.getType() != MatchType.PRIVATE && match.getResult() == null).orElse(false)) {
                PelbeBexClient.setCurrentQueue(null);
            }

            PelbeBexClient.resetOnlinePlay();
            PelbeBexClient.leavePrivateRoom();
        });
        // Promote and demote only act on a UUID found among the players. The match is marked
        // updated either way.
        SocketInstance.on("p$promote", data -> PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
            UUID uuid = UUIDUtils.fromString(data.getNextString());
            onlineMatch.getPlayers().stream().filter(op -> op.getUUID().equals(uuid)).findFirst().ifPresent(onlineMatch::addCoHost);
            onlineMatch.markAsUpdate(true);
        }));
        SocketInstance.on("p$demote", data -> PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
            UUID uuid = UUIDUtils.fromString(data.getNextString());
            onlineMatch.getPlayers().stream().filter(op -> op.getUUID().equals(uuid)).findFirst().ifPresent(onlineMatch::removeCoHost);
            onlineMatch.markAsUpdate(true);
        }));
        // Every player with the UUID gets the flag, because the loop has no break. markAsUpdate
        // runs even when no player matched.
        SocketInstance.on("p$ready", data -> PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
            UUID uuid = UUIDUtils.fromString(data.getNextString());
            boolean ready = data.getNextBoolean();
            for (OnlinePlayer player : onlineMatch.getPlayers()) {
                if (player.getUUID().equals(uuid)) {
                    onlineMatch.setPlayerReady(player, ready);
                }
            }
            onlineMatch.markAsUpdate(true);
        }));
        SocketInstance.on("p$chat", data -> {
            UUID playerUuid = UUIDUtils.fromString(data.getNextString());
            String message = data.getNextString();

            // Masking happens once here, before the sender is looked up, and only when FILTER_CHAT
            // is on.
            String finalMessage = SpeedRunOption.getOption(RankedOptions.FILTER_CHAT) ? ChatFilterUtils.mask(message) : message;
            PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
                for (OnlinePlayer player : onlineMatch.getPlayers()) {
                    if (!player.getUUID().equals(playerUuid)) continue;
                    // Spectators are always shown; others are dropped when muted or chat is disabled
                    if (!player.isSpectator() && (PlayerMuteManager.isMutedPlayer(playerUuid) || onlineMatch.isChatDisabled())) return;
                    // The widget is updated on the client task queue. The background chat flag is
                    // set only when class_310.method_1551().method_1569() is false and the
                    // background chat notification option is on.
                    class_310.method_1551().execute(() -> {
                        MatchChatWidget.addPlayerChat(player, finalMessage, true);
                        if (!class_310.method_1551().method_1569() && SpeedRunOption.getOption(RankedOptions.NOTIFICATION_BACKGROUND_CHAT)) {
                            onlineMatch.setNotifyChat(true);
                        }
                    });
                }
            });
        });
        // The flag picks the key suffix: true gives "projectelo.warning.message_spam" and false
        // gives "projectelo.warning.message_too_long", shown in red.
        SocketInstance.on("p$chat_limit", data -> {
            boolean isSpam = data.getNextBoolean();
            class_310.method_1551().execute(() -> {
                MatchChatWidget.addSystemChat(new class_2588("projectelo.warning.message_" + (isSpam ? "spam" : "too_long")).method_27692(class_124.field_1061), true);
            });
        });
        // Sets the match, when there is one, as not ready to start, and shows a toast whether or
        // not a match exists.
        SocketInstance.on("p$maintenance", data -> {
            PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> onlineMatch.setReadyToStart(false));
            class_310.method_1551().method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.text.under_maintenance"), true));
        });
        // The progress value is passed unchanged to a new PlacementToast in ToastHud's queue.
        SocketInstance.on("p$placement", data -> {
            double progress = data.getNextDouble();
            ToastHud.addQueue(new PlacementToast(progress));
        });
        // The boolean is read only inside ifPresent, so with no match it stays unread.
        SocketInstance.on("m$ready", data -> PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> onlineMatch.setReadyToStart(data.getNextBoolean())));
        // The payload is countdown seconds, then replay range. The START_GEN time is now +
        // cooldown * 1000, so cooldown 5 at time t gives t + 5000 ms.
        SocketInstance.on("m$countdown", data -> {
            int cooldown = data.getNextInteger();
            int replayRange = data.getNextInteger();
            PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
                onlineMatch.getReplay().getPersonalPlayerTracker().setRange(replayRange);
                // The personal tracker batches quickly only when the match has spectators, and
                // runs optimised only with the OPTIMIZED_LIVE_REPLAY flag.
                onlineMatch.getReplay().getPersonalPlayerTracker().setFastBatch(!onlineMatch.getSpectators().isEmpty());
                onlineMatch.getReplay().getPersonalPlayerTracker().setOptimized(onlineMatch.getOption().getFlag().isEnableFlag(MatchFlag.Type.OPTIMIZED_LIVE_REPLAY));
                onlineMatch.setEachTime(MatchStatus.START_GEN, System.currentTimeMillis() + (cooldown * 1000L));
                onlineMatch.setStatus(MatchStatus.COUNTDOWN);
                DiscordGameSDK.instance.updateRichPresence(onlineMatch);

                // With the fake player option, BOT_PLAYER joins the match and, for a non-private
                // queued match, becomes the queue opponent.
                if (onlineMatch.getOption().isAvailableFakePlayer()) {
                    onlineMatch.addPlayer(OnlinePlayer.BOT_PLAYER);

                    if (onlineMatch.getType() != MatchType.PRIVATE && PelbeBexClient.getCurrentQueue().isPresent()) {
                        QueueInfoHud.getInstance().onUpdate();
                        OnlineQueue currentQueue = PelbeBexClient.getCurrentQueue().get();
                        currentQueue.setOpponent(OnlinePlayer.BOT_PLAYER);
                    }
                }

                ClientUtils.playSound(class_3417.field_14920, 1.0F, 1.0F);

                // writeFile is called only when the local player is a spectator.
                if (PelbeBexClient.LOCAL_PLAYER.isSpectator()) {
                    onlineMatch.writeFile();
                }

                // Load the custom waiting background, or drop the old one when the match has none
                String waitingUrl = onlineMatch.getOption().getWaitingImageUrl();
                // A null or blank URL unregisters the custom background, but only if one is
                // registered. The unregister and the URL reset run as a render call queued through
                // execute.
                if (waitingUrl == null || waitingUrl.trim().isEmpty()) {
                    if (class_310.method_1551().method_1531().method_4619(MatchWaitingScreen.CUSTOM_BACKGROUND_ID) != null) {
                        class_310.method_1551().execute(() -> RenderSystem.recordRenderCall(() -> {
                            class_310.method_1551().method_1531().method_4615(MatchWaitingScreen.CUSTOM_BACKGROUND_ID);
                            PelbeBexClient.LAST_CUSTOM_BACKGROUND_URL = null;
                        }));
                    }
                } else {
                    // The trimmed URL is compared with the last one, so an unchanged background is
                    // not downloaded again. The URL is stored before the download begins, so
                    // repeated countdowns do not start a second download.
                    if (!waitingUrl.trim().equals(PelbeBexClient.LAST_CUSTOM_BACKGROUND_URL)) {
                        PelbeBexClient.LAST_CUSTOM_BACKGROUND_URL = waitingUrl.trim();
                        // The download and texture registration run on THREAD_EXECUTOR. A null
                        // image registers nothing but leaves the URL stored, while an exception
                        // clears the URL so the next countdown tries again.
                        PelbeBexClient.THREAD_EXECUTOR.submit(() -> {
                            try {
                                class_1011 image = TextureUtils.getNativeImageFromUrlImage(PelbeBexClient.LAST_CUSTOM_BACKGROUND_URL);
                                if (image != null) {
                                    class_1043 texture = new class_1043(image);
                                    TextureUtils.registerTextureSafe(MatchWaitingScreen.CUSTOM_BACKGROUND_ID, texture);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                PelbeBexClient.LAST_CUSTOM_BACKGROUND_URL = null;
                            }
                        });
                    }
                }
            });
        });
        // The payload holds four Base64 strings in order: overworld, nether, end and rng. Each is
        // decoded as UTF-8 and turned into a long by getSeedFromString. Then come the seed type,
        // the seed-change flag, and one more boolean read only for scout-route games when the
        // local player is not a spectator.
        SocketInstance.on("m$seed", data -> {
            long overworldSeed = ClientUtils.getSeedFromString(new String(Base64.getDecoder().decode(data.getNextString()), StandardCharsets.UTF_8));
            long netherSeed = ClientUtils.getSeedFromString(new String(Base64.getDecoder().decode(data.getNextString()), StandardCharsets.UTF_8));
            long theEndSeed = ClientUtils.getSeedFromString(new String(Base64.getDecoder().decode(data.getNextString()), StandardCharsets.UTF_8));
            long rngSeed = ClientUtils.getSeedFromString(new String(Base64.getDecoder().decode(data.getNextString()), StandardCharsets.UTF_8));
            OverworldSeedType overworldSeedType = OverworldSeedType.fromString(data.getNextString());
            boolean canSeedChange = data.getNextBoolean();
            PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
                // Only a client that can manage the match remembers its option as
                // LAST_MATCH_OPTION.
                if (onlineMatch.canManage()) {
                    PelbeBexClient.LAST_MATCH_OPTION = onlineMatch.getOption();
                }
                if (onlineMatch.getOption().getGameMode() instanceof ScoutRouteGameMode && !PelbeBexClient.LOCAL_PLAYER.isSpectator()) {
                    ((ScoutRouteGameMode) onlineMatch.getOption().getGameMode()).setScouting(data.getNextBoolean());
                }
                ((RenderTaskQueue) class_310.method_1551()).ranked$addRenderTask(() -> {
                    // Order: leave any world, exit replay, reset the match, and only then apply
                    // the seed settings and START_GEN status.
                    WorldCreator.getInstance().leaveWorld();
                    PelbeBexClient.LOGGER.info("[WorldCreator] Match initializing...");
                    PelbeBexClient.exitReplay();
                    onlineMatch.reset();
                    if (PelbeBexClient.LOCAL_PLAYER.isSpectator()) {
                        onlineMatch.getReplay().getReplayProcessor().setActive(true);
                    }
                    onlineMatch.setCanSeedChange(canSeedChange);
                    onlineMatch.setCurrentSeedType(overworldSeedType);
                    onlineMatch.setStatus(MatchStatus.START_GEN);
                    WorldCreatorBuilder builder = new WorldCreatorBuilder(overworldSeed, netherSeed)
                            .setTheEndSeed(theEndSeed)
                            .setRNGSeed(rngSeed);
                    // Spectators get a spectate world with commands off and none of the
                    // flag-driven game rules. Only players get hardcore and the rule consumer.
                    if (PelbeBexClient.LOCAL_PLAYER.isSpectator()) {
                        builder.spectate().setAllowCommands(false);
                    } else {
                        builder.setHardcore(onlineMatch.getOption().getFlag().isEnableFlag(MatchFlag.Type.HARDCORE));
                        // Most rules copy one MatchFlag each. MODIFIED_LOOT_TABLES is inverted, so
                        // DISABLE_MODIFIED_LOOT_TABLES on sets it false. STANDARDIZED_DRAGON_PATH
                        // and STANDARDIZED_PORTAL_EYES are always true. LOWER_DRAGON_FIRST_NODE is
                        // an integer rule taken from getLowerNodeHeight.
                        builder.addGameRulesConsumer(gameRules -> {
                            gameRules.method_20746(RankedGameRules.MODIFIED_PORTAL_BEHAVIORS).method_20758(onlineMatch.getOption().getFlag().isEnableFlag(MatchFlag.Type.MODIFIED_PORTAL_BEHAVIORS), null);
                            gameRules.method_20746(RankedGameRules.CLEAN_SPAWN_BLOCK_ENTITIES).method_20758(onlineMatch.getOption().getFlag().isEnableFlag(MatchFlag.Type.CLEAN_SPAWN), null);
                            gameRules.method_20746(RankedGameRules.DISABLE_MINING_FATIGUE).method_20758(onlineMatch.getOption().getFlag().isEnableFlag(MatchFlag.Type.DISABLE_MINING_FATIGUE), null);
                            gameRules.method_20746(RankedGameRules.MODIFY_PIGLIN_BARTER).method_20758(onlineMatch.getOption().getFlag().isEnableFlag(MatchFlag.Type.MODIFY_PIGLIN_BARTER), null);
                            gameRules.method_20746(RankedGameRules.NO_MONSTER_SPAWN_IN_BASTION).method_20758(onlineMatch.getOption().getFlag().isEnableFlag(MatchFlag.Type.NO_MONSTER_SPAWN_IN_BASTION), null);
                            gameRules.method_20746(RankedGameRules.STANDARDIZED_DRAGON_PERCH).method_20758(onlineMatch.getOption().getFlag().isEnableFlag(MatchFlag.Type.STANDARDIZED_PERCH), null);
                            gameRules.method_20746(RankedGameRules.LOWER_DRAGON_FIRST_NODE).method_27331(class_1928.class_4312.method_20768(onlineMatch.getOption().getLowerNodeHeight()).method_20773(), null);
                            gameRules.method_20746(RankedGameRules.IMMEDIATELY_DRAGON_PERCH).method_20758(onlineMatch.getOption().getFlag().isEnableFlag(MatchFlag.Type.IMMEDIATELY_DRAGON_PERCH), null);
                            gameRules.method_20746(RankedGameRules.GENERATE_ARTIFICIAL_LAVA_POOLS).method_20758(onlineMatch.getOption().getFlag().isEnableFlag(MatchFlag.Type.GENERATE_ARTIFICIAL_LAVA_POOLS), null);
                            // Beginner mode turns on class_1928.field_19389 and
                            // RESPAWN_AT_MAJOR_SPLIT. Without the flag both are left as they are.
                            if (onlineMatch.getOption().getFlag().isEnableFlag(MatchFlag.Type.BEGINNER_MODE)) {
                                gameRules.method_20746(class_1928.field_19389).method_20758(true, null);
                                gameRules.method_20746(RankedGameRules.RESPAWN_AT_MAJOR_SPLIT).method_20758(true, null);
                            }
                            gameRules.method_20746(RankedGameRules.MODIFIED_LOOT_TABLES).method_20758(!onlineMatch.getOption().getFlag().isEnableFlag(MatchFlag.Type.DISABLE_MODIFIED_LOOT_TABLES), null);
                            gameRules.method_20746(RankedGameRules.REPLACE_ZOMBIE_SPAWNER).method_20758(onlineMatch.getOption().getFlag().isEnableFlag(MatchFlag.Type.REPLACE_ZOMBIE_SPAWNER), null);
                            gameRules.method_20746(Woodlightingstandards.STANDARDIZE_WOODLIGHT).method_20758(onlineMatch.getOption().getFlag().isEnableFlag(MatchFlag.Type.STANDARDIZED_WOODLIGHTS), null);
                            gameRules.method_20746(RankedGameRules.STANDARDIZED_DRAGON_PATH).method_20758(true, null);
                            gameRules.method_20746(RankedGameRules.STANDARDIZED_PORTAL_EYES).method_20758(true, null);
                        });
                    }
                    builder.setQueueSettings(
                                    SpeedRunOption.getOption(RankedOptions.WORLD_QUEUE_SIZE_MATCH),
                                    SpeedRunOption.getOption(RankedOptions.WORLD_QUEUE_PRIORITY_MATCH)
                            );
                    // The timer starts at 0 with the world name that the server info reports.
                    builder.setTimerConsumer((timer, serverInfo) -> ClientUtils.initTimer(onlineMatch, serverInfo.getWorldName(), 0L));
                    builder.setJoinConsumer(creator -> onlineMatch.getOption().getGameMode().onBeforeJoinWorld(creator));
                    if (onlineMatch.getOption().getFlag().isEnableFlag(MatchFlag.Type.ALLOW_USE_COMMANDS)) {
                        builder.setAllowCommands(true);
                    }

                // The after-setup callback needs the overlay, but the overlay is created after
                // build. The reference is filled before the world starts, so fadeOut always finds
                // it.
                AtomicReference<RankedTransitionOverlay> reference = new AtomicReference<>();
                WorldCreator worldCreator = builder.setAfterServerSetup(() -> reference.get().fadeOut()).build();
                RankedTransitionOverlay overlay = new RankedTransitionOverlay(transition -> {}, false);
                reference.set(overlay);
                class_310.method_1551().method_18502(overlay);
                overlay.fadeIn();
                // Start the world only once the transition overlay has fully faded in
                PelbeBexClient.THREAD_EXECUTOR.submit(() -> {
                    PelbeBexClient.LOGGER.info("[WorldCreator] World starting ready...");
                    while (!overlay.isFadeInFinished()) {
                        Thread.yield();
                        LockSupport.parkNanos("waiting for ready to requeue", 100000L);
                    }
                    PelbeBexClient.LOGGER.info("[WorldCreator] World starting...");
                    class_310.method_1551().execute(worldCreator::start);
                });
                });
            });
        });
        // Stores the time addition value sent by the server on the current match.
        SocketInstance.on("m$time_add", data -> PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> onlineMatch.setTimeAddition(data.getNextInteger())));
        // Updates the generation percent of the first player whose UUID matches. Unknown UUIDs are
        // ignored.
        SocketInstance.on("p$worldgen", data -> {
            UUID uuid = UUIDUtils.fromString(data.getNextString());
            int percent = data.getNextInteger();
            PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
                for (OnlinePlayer player : onlineMatch.getPlayers()) {
                    if (player.getUUID().equals(uuid)) {
                        onlineMatch.updateWorldGenProgress(player, percent);
                        break;
                    }
                }
            });
        });
        // The start sound volume comes from START_SOUND_VOLUME. The RUNNING time is now + cooldown
        // * 1000 ms, and the sound plays even when no match exists.
        SocketInstance.on("m$start", data -> {
            int cooldown = data.getNextInteger();
            ClientUtils.playSound(class_3417.field_14981, 1.5F, SpeedRunOption.getOption(RankedOptions.START_SOUND_VOLUME));
            PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> onlineMatch.setEachTime(MatchStatus.RUNNING, System.currentTimeMillis() + (cooldown * 1000L)));
        });
        // Only records the time of the latest typing event for MatchChatWidget.
        SocketInstance.on("p$writing", data -> MatchChatWidget.LATEST_CHAT_UPDATE = System.currentTimeMillis());
        // Forfeit and draw-vote timers are stored on the match. The integers stay unread when no
        // match exists.
        SocketInstance.on("m$forfeit", data -> PelbeBexClient.getOnlineMatch().ifPresent(match -> match.setForfeitTimer(data.getNextInteger())));
        SocketInstance.on("m$draw_time", data -> PelbeBexClient.getOnlineMatch().ifPresent(match -> match.setDrawVoteTimer(data.getNextInteger())));
        SocketInstance.on("p$invite_fail", data -> class_310.method_1551().method_1566().method_1999(new MessageToast("Failed to invite player")));
        // Any current world is left right away. The room queue with the invite code is then opened
        // on the client task queue, with a fresh RankedMainScreen as parent.
        SocketInstance.on("p$invited", data -> {
            String code = data.getNextString();
            WorldCreator.getInstance().leaveWorld();
            class_310.method_1551().execute(() -> MatchRoomScreen.makeQueue(
                    class_310.method_1551(),
                    RankedMainScreen.create(),
                    code
            ));
        });
    }

    /**
     * A right click (button 1) over the ranked, casual or event button opens that mode's info
     * screen. The ternary checks ranked first, then casual, and treats anything else as event.
     * Returning false keeps the click from reaching super.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Right-clicking a mode button opens its info screen
        if (button == 1 && this.field_22787 != null && (rankedModeButton.method_25405(mouseX, mouseY) || casualModeButton.method_25405(mouseX, mouseY) || eventModeButton.method_25405(mouseX, mouseY))) {
            MatchType matchType = rankedModeButton.method_25405(mouseX, mouseY) ? MatchType.RANKED : casualModeButton.method_25405(mouseX, mouseY) ? MatchType.CASUAL : MatchType.EVENT;
            this.field_22787.method_1507(new MatchModeInfoScreen(this, matchType));
            rankedModeButton.method_25354(this.field_22787.method_1483());
            return false;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    /**
     * Buttons are laid out from the screen centre. Ranked is a 100x160 column on the left, casual
     * and weekly race are stacked 100x78 tiles in the middle, join and create sit on the right,
     * and the 205x26 event bar sits under ranked and casual at centre+54.
     */
    @Override
    protected void method_25426() {
        super.method_25426();
        this.rankedModeButton = this.method_25411(new FreeSizeButtonWidget(this.field_22789 / 2 - 155, this.field_22790 / 2 - 80, 100, 160, class_2585.field_24366, button -> {
            if (this.field_22787 != null) {
                this.field_22787.method_1507(new MatchBattleScreen(this, MatchType.RANKED));
            }
        }, (buttonWidget, matrixStack, mouseX, mouseY) -> {
            // Each newline-separated line of the ranked description becomes one tooltip line,
            // followed by a blank line and a yellow hint about the info screen.
            List<class_2561> tooltips = Lists.newArrayList();
            for (String s : MatchType.RANKED.getDescription().split("\n")) {
                tooltips.add(class_2561.method_30163(s));
            }
            tooltips.add(class_2585.field_24366);
            tooltips.add(new class_2585("( ").method_10852(new class_2588("projectelo.info.show_info")).method_27693(" )").method_27692(class_124.field_1054));
            this.addOverlay(new TooltipOverlay.Builder().setTexts(tooltips).disableFirstLinePadding().build(this));
        }));

        this.casualModeButton = this.method_25411(new FreeSizeButtonWidget(this.field_22789 / 2 - 50, this.field_22790 / 2 - 80, 100, 78, class_2585.field_24366, button -> {
            if (this.field_22787 != null) {
                this.field_22787.method_1507(new MatchBattleScreen(this, MatchType.CASUAL));
            }
        }, (buttonWidget, matrixStack, mouseX, mouseY) -> {
            List<class_5348> tooltips = Lists.newArrayList();
            // The casual description is wrapped to 220 pixels rather than split on newlines.
            tooltips.addAll(this.field_22793.method_1728(new class_2585(MatchType.CASUAL.getDescription()), 220));
            tooltips.add(class_2585.field_24366);
            tooltips.add(new class_2585("( ").method_10852(new class_2588("projectelo.info.show_info")).method_27693(" )").method_27692(class_124.field_1054));
            this.addOverlay(new TooltipOverlay.Builder().setTexts(tooltips).disableFirstLinePadding().build(this));
        }));

        this.weeklyRaceButton = this.method_25411(new FreeSizeButtonWidget(this.field_22789 / 2 - 50, this.field_22790 / 2 + 2, 100, 78, class_2585.field_24366, button -> {
            // In a development environment with class_437.method_25442() true, this opens a
            // rank-up screen from PlayerTier.fromScore(null) to fromScore(2000). Otherwise it
            // opens the race info screen.
            if (FabricLoader.getInstance().isDevelopmentEnvironment() && class_437.method_25442()) {
                this.openScreen(new MatchRankUpScreen(this, PlayerTier.fromScore(null), PlayerTier.fromScore(2000)));
            } else {
                this.openScreen(new RaceInfoScreen(this));
            }
        }));
        // The "???" label is replaced in method_25394 once an event exists, and the tooltip is
        // empty while CURRENT_EVENT is null.
        this.eventModeButton = this.method_25411(new FreeSizeButtonWidget(this.field_22789 / 2 - 155, this.field_22790 / 2 + 54, 205, 26, class_2561.method_30163("???"), button -> {
            if (this.field_22787 != null) {
                this.field_22787.method_1507(new MatchBattleScreen(this, MatchType.EVENT));
            }
        }, (buttonWidget, matrixStack, mouseX, mouseY) -> {
            if (PelbeBexClient.CURRENT_EVENT != null) {
                List<class_5348> tooltips = Lists.newArrayList();

                // maxWidth becomes the width of the widest description line. Lines measuring 120
                // and 90 give 120, and the event text and date range are wrapped to that width.
                int maxWidth = 0;

                for (String s : MatchType.EVENT.getDescription().split("\n")) {
                    class_2561 text = class_2561.method_30163(s);

                    maxWidth = Math.max(field_22793.method_27525(text), maxWidth);
                    tooltips.add(text);
                }

                tooltips.add(class_2585.field_24366);

                tooltips.addAll(field_22793.method_1728(class_2561.method_30163(PelbeBexClient.CURRENT_EVENT.getDescription()), maxWidth));
                tooltips.add(class_2585.field_24366);
                tooltips.addAll(field_22793.method_1728(class_2561.method_30163(ClientUtils.getDateFormat(PelbeBexClient.CURRENT_EVENT.getDate().getStartsAt(), true) + " ~ " + ClientUtils.getDateFormat(PelbeBexClient.CURRENT_EVENT.getDate().getEndsAt(), true)), maxWidth));

                tooltips.add(class_2585.field_24366);
                tooltips.add(new class_2585("( ").method_10852(new class_2588("projectelo.info.show_info")).method_27693(" )").method_27692(class_124.field_1054));

                // This tooltip is drawn directly with method_25417 instead of being added as an
                // overlay like the others.
                this.method_25417(matrixStack, tooltips, mouseX, mouseY);
            }
        }));
        // The event button starts with field_22764 false. method_25394 sets it again on every
        // frame.
        eventModeButton.field_22764 = false;

        this.privateRoomJoinButton = this.method_25411(new FreeSizeButtonWidget(this.field_22789 / 2 + 55, this.field_22790 / 2 - 80, 100, 78, class_2585.field_24366, button -> {
            if (this.field_22787 != null) {
                this.field_22787.method_1507(new InsertMatchCodeScreen(this));
            }
        }));
        // A null code makes makeQueue start a new room, while p$invited passes a real code.
        this.privateRoomCreateButton = this.method_25411(new FreeSizeButtonWidget(this.field_22789 / 2 + 55, this.field_22790 / 2 + 2, 100, 78, class_2585.field_24366, button -> {
            if (this.field_22787 != null) {
                MatchRoomScreen.makeQueue(
                        this.field_22787,
                        this,
                        null
                );
            }
        }));
        this.discordButton = this.method_25411(new FreeSizeButtonWidget(this.field_22789 / 2 + 135, this.field_22790 - 30, 20, 20, class_2585.field_24366, button -> {
            class_156.method_668().method_670("https://discord.pelbebex.com/");
        }, (button, matrices, mouseX, mouseY) -> {
            this.addOverlay(new TooltipOverlay.Builder().setText(new class_2588("projectelo.button.join_discord_server")).build(this));
        }));
        // Cancel calls method_25419 on this screen.
        method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 30, 200, 20, RankedScreenTexts.CANCEL.text(), button -> method_25419()));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // Nothing is laid out or drawn before the client reference is set.
        if (this.field_22787 == null) {
            return;
        }
        // Shrink the other buttons to make room when an event is currently running
        if (PelbeBexClient.CURRENT_EVENT != null) {
            this.eventModeButton.method_25355(new class_2588("projectelo.text.matchtype.event").method_27693(": " + PelbeBexClient.CURRENT_EVENT.getName()));
            this.eventModeButton.field_22764 = PelbeBexClient.CURRENT_EVENT.getDate().isAvailableAtNow();
            if (this.eventModeButton.field_22764) {
                this.rankedModeButton.field_22759 = 130;
                this.casualModeButton.field_22759 = 63;
                this.weeklyRaceButton.field_22759 = 63;
                this.weeklyRaceButton.field_22761 = this.field_22790 / 2 - 13;
            }
        }
        // While a queue exists, field_22763 stays true only on the mode button matching the
        // queue's type. Once hasQueued is true, the race and room buttons are set false too.
        if (PelbeBexClient.getCurrentQueue().isPresent()) {
            this.rankedModeButton.field_22763 = PelbeBexClient.getCurrentQueue().get().getMatchType() == MatchType.RANKED;
            this.casualModeButton.field_22763 = PelbeBexClient.getCurrentQueue().get().getMatchType() == MatchType.CASUAL;
            this.eventModeButton.field_22763 = PelbeBexClient.getCurrentQueue().get().getMatchType() == MatchType.EVENT;
            if (PelbeBexClient.getCurrentQueue().get().hasQueued()) {
                this.weeklyRaceButton.field_22763 = false;
                this.privateRoomCreateButton.field_22763 = false;
                this.privateRoomJoinButton.field_22763 = false;
            }
        }
        this.method_25420(matrices);
        this.renderSpecialBackground(matrices);
        // Covers the background with black at alpha 150 before the title and widgets are drawn.
        class_332.method_25294(matrices, 0, 0, field_22789, field_22790, class_5253.class_5254.method_27764(150, 0, 0, 0));
        this.drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 20, 16777215);
        super.method_25394(matrices, mouseX, mouseY, delta);
        // Read after the buttons are drawn, so the icon offsets below follow the layout set for
        // this frame.
        boolean eventModeActive = this.eventModeButton.field_22764;

        if (eventModeActive) {
            // Two item icons frame the event bar's label, each inset 5 pixels from one end. The
            // right one sits at width - 21, which is the 16-pixel item plus 5.
            this.field_22788.method_27953(new class_1799(class_1802.field_8557), this.eventModeButton.field_22760 + 5, this.eventModeButton.field_22761 + 5);
            this.field_22788.method_27953(new class_1799(class_1802.field_8557), this.eventModeButton.field_22760 + this.eventModeButton.method_25368() - 21, this.eventModeButton.field_22761 + 5);
        }

        // Icons are drawn under scaled matrices, so positions are divided by the scale. At scale 4
        // the 16-pixel item spans 64 pixels starting at 4 * (w/8 - 35 + 0.5) = w/2 - 138, centred
        // near the ranked button centre w/2 - 105. The event shift of 3 moves it up 12 pixels.
        RenderSystem.pushMatrix();
        RenderSystem.scalef(4, 4, 1);
        RenderSystem.translatef(0.5F, 0, 0);
        this.field_22788.method_27953(new class_1799(class_1802.field_8449), this.field_22789 / 8 - 35, this.field_22790 / 8 - 12 - (eventModeActive ? 3 : 0));
        RenderSystem.popMatrix();
        this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.matchtype.ranked"), this.field_22789 / 2 - 105, this.field_22790 / 2 + 40 - (eventModeActive ? 20 : 0), 16777215);

        RenderSystem.pushMatrix();
        RenderSystem.scalef(2, 2, 1);
        RenderSystem.translatef(0.5F, 0, 0);
        // At scale 2 the casual item starts at 2 * (w/4 - 8 + 0.5) = w/2 - 15 and ends at w/2 +
        // 17, centred in the middle tile. The event shift of 4 moves it up 8 pixels.
        this.field_22788.method_27953(new class_1799(class_1802.field_8695), this.field_22789 / 4 - 8, this.field_22790 / 4 - 32 - (eventModeActive ? 4 : 0));
        RenderSystem.popMatrix();
        this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.matchtype.casual"), this.field_22789 / 2, this.field_22790 / 2 - 20 - (eventModeActive ? 16 : 0), 16777215);

        RenderSystem.pushMatrix();
        RenderSystem.scalef(2, 2, 1);
        // The race icon is the 16x16 region at u=16, v=16 of a 128x128 sheet, drawn at double
        // size. The z translation of -100 and the shift of 12 (24 pixels) follow the same scaled
        // layout.
        RenderSystem.translatef(-0.5F, 0, -100);
        this.field_22787.method_1531().method_22813(TextureUtils.DEFAULT_GUI_TEXTURE);
        this.method_25290(matrices, this.field_22789 / 4 - 8, this.field_22790 / 4 + 9 - (eventModeActive ? 12 : 0), 16.0F, 16.0F, 16, 16, 128, 128);
        RenderSystem.popMatrix();
        this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.title.weekly_race"), this.field_22789 / 2, this.field_22790 / 2 + 62 - (eventModeActive ? 30 : 0), 16777215);

        RenderSystem.pushMatrix();
        RenderSystem.scalef(2, 2, 1);
        // The room icons start at 2 * (w/4 + 44) = w/2 + 88 and end at w/2 + 120, centred on the
        // w/2 + 105 labels. These tiles do not move when an event is live.
        this.field_22788.method_27953(new class_1799(class_1802.field_8403), this.field_22789 / 4 + 44, this.field_22790 / 4 - 32);
        RenderSystem.popMatrix();
        this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.button.join_room"), this.field_22789 / 2 + 105, this.field_22790 / 2 - 20, 16777215);

        RenderSystem.pushMatrix();
        RenderSystem.scalef(2, 2, 1);
        this.field_22788.method_27953(new class_1799(class_1802.field_8465), this.field_22789 / 4 + 44, this.field_22790 / 4 + 9);
        RenderSystem.popMatrix();
        this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.button.create_room"), this.field_22789 / 2 + 105, this.field_22790 / 2 + 62, 16777215);

        this.field_22787.method_1531().method_22813(DISCORD_TEXTURE);
        // The icon is inset 4 pixels inside the 20x20 button, which leaves a 12x12 area.
        class_332.method_25293(matrices, discordButton.field_22760 + 4, discordButton.field_22761 + 4, 12, 12, 0.0F, 0.0F, 64, 64, 64, 64);
    }
}
