/*
 * Runs an online match room in two modes: with no result it waits on a queue and shows the local
 * player against an opponent or a placeholder; with an OnlineMatchResult it shows the outcome,
 * animated Elo and rank changes, and buttons to leave, keep the world, requeue or vote on the
 * seed. method_25393 builds buttons lazily once a queue exists, and builds the chat widget once
 * the online match has an opponent. method_25394 layers the fades, the background and the player
 * panels, all timed from startTime as set by reset. Leaving goes through exitMatch, which emits
 * p$leave and waits off-thread until the online match is gone before running the next step on the
 * client. The static TRY_CANCEL_QUEUE flag lets an open waiting screen call method_25419 once the
 * server confirms a cancel.
 */
package com.pelbebex.client.gui.screen.match;

import com.google.common.collect.Lists;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.discord.DiscordGameSDK;
import com.pelbebex.client.gui.QueueInfoHud;
import com.pelbebex.client.gui.RankedScreenTexts;
import com.pelbebex.client.gui.screen.MatchMenuScreen;
import com.pelbebex.client.gui.screen.RankedMainScreen;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.gui.screen.info.UserMatchInfoScreen;
import com.pelbebex.client.gui.widget.MatchChatWidget;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.match.online.OnlineEloChange;
import com.pelbebex.client.info.match.online.OnlineMatchResult;
import com.pelbebex.client.info.match.online.OnlineQueue;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.info.player.ReportSample;
import com.pelbebex.client.socket.SocketInstance;
import com.pelbebex.client.utils.ClientUtils;
import com.pelbebex.client.utils.RenderUtils;
import com.pelbebex.client.utils.TextureUtils;
import com.pelbebex.client.world.WorldCreator;
import com.pelbebex.queui.gui.overlay.TooltipOverlay;
import com.mojang.blaze3d.systems.RenderSystem;
import com.redlimerl.speedrunigt.option.SpeedRunOption;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.locks.LockSupport;

import net.minecraft.class_1074;
import net.minecraft.class_1132;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5250;
import net.minecraft.class_5253;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.tuple.Triple;
import org.lwjgl.glfw.GLFW;

/**
 * The screen of during online match. (Pre-match room, Post-match room)
 */
public class MatchBattleScreen extends RankedScreen {

    /**
     * Static, so shared by every instance. It is set by cancelQueue and read in method_25393,
     * which calls method_25419 once no queue is present on a screen without a result. It is
     * cleared only when the two-argument constructor emits a new p$queue.
     */
    private static boolean TRY_CANCEL_QUEUE = false;

    /**
     * The current queue is not cleared here; that happens when the server answers and the
     * p$queue_cancel handler in initListener runs.
     */
    public static void cancelQueue() {
        TRY_CANCEL_QUEUE = true;
        SocketInstance.getInstance().emit("p$queue_cancel");
    }

    private static final class_2960 DEFAULT_USER_BACKGROUND = new class_2960("pelbebex", "textures/gui/user_background/default.png");

    /**
     * Guards one-time creation of the buttons in method_25393; method_25426 resets it so the
     * buttons are built again.
     */
    private boolean initWidget = false;
    /**
     * Guards one-time creation of the chat widget; it is reset together with initWidget.
     */
    private boolean initOpponent = false;
    /**
     * True only for post-match screens, because the full constructor passes result != null. It
     * adds a two-second fade to black and back, and delays both the widgets and the Elo animation.
     */
    private boolean enableFade = false;
    private final MatchType matchType;
    private final OnlineMatchResult result;
    private final OnlineQueue queue;
    private MatchChatWidget matchChatWidget;

    /**
     * Time at which each player panel was first drawn (index 0 local, index 1 opponent); 0 means
     * not yet. These times start the slide-in offsets in renderPlayers.
     */
    private final long[] enterAnimateTime = new long[]{0, 0};
    private long startTime;

    /**
     * Holds the scale, x and y of the match-info icon in scaled coordinates; it stays null until a
     * non-fake result is drawn. isMouseOnInfoButton multiplies x and y back by the scale.
     */
    private Triple<Float, Integer, Integer> winnerTextInfo = null;

    /**
     * Builds a waiting room with no result or fixed queue, so the fade is off. If no queue is
     * current, it requests one with the match type id, an empty string and the queue flag value,
     * and clears TRY_CANCEL_QUEUE so an earlier cancel cannot close this new screen.
     */
    public MatchBattleScreen(class_437 parent, MatchType matchType) {
        this(parent, matchType, null, null);
        if (!PelbeBexClient.getCurrentQueue().isPresent()) {
            SocketInstance.getInstance().emit("p$queue", matchType.getID(), "", RankedOptions.getQueueFlag().getFlagValue());
            TRY_CANCEL_QUEUE = false;
        }
    }

    /**
     * Turning the fade on by calling reset only when a result is given makes the fade and the
     * widget delay apply to post-match screens alone.
     */
    public MatchBattleScreen(class_437 parent, MatchType matchType, OnlineMatchResult result, OnlineQueue queue) {
        super(parent, new class_2588("projectelo.text.match_room", class_1074.method_4662(matchType.getKey())));
        this.matchType = matchType;
        this.result = result;
        this.queue = queue;
        this.reset(this.result != null);
    }

    /**
     * The p$queue handler reads the payload in a fixed order (integer match type id, string passed
     * to OnlinePlayer.of, integer forfeit penalty), so that order must match what the server
     * sends.
     */
    public static void initListener() {
        SocketInstance.on("p$queue", payload -> {
            PelbeBexClient.setCurrentQueue(MatchType.byID(payload.getNextInteger()));
            OnlinePlayer.of(payload.getNextString());
            PelbeBexClient.getCurrentQueue().ifPresent(queue -> queue.setForfeitPenalty(payload.getNextInteger()));
            DiscordGameSDK.instance.updateRichPresence(activity -> {});
        });
        // Clearing the current queue here is what allows a cancelling screen to call method_25419
        // on its next method_25393.
        SocketInstance.on("p$queue_cancel", payload -> {
            PelbeBexClient.setCurrentQueue(null);
            QueueInfoHud.getInstance().onUpdate();
            DiscordGameSDK.instance.updateRichPresence(activity -> {});
        });
    }

    /**
     * A queue given to the constructor, as on post-match screens, takes precedence over the global
     * current queue.
     */
    private Optional<OnlineQueue> getQueue() {
        if (this.queue != null) return Optional.of(this.queue);
        return PelbeBexClient.getCurrentQueue();
    }

    @Override
    protected void method_25426() {
        // Clearing both flags makes the next method_25393 add the buttons and the chat widget
        // again, positioned from the current field_22789 and field_22790.
        this.initWidget = false;
        this.initOpponent = false;
        if (this.field_22787 != null) {
            this.field_22787.field_1774.method_1462(true);
            this.field_22787.field_1690.field_1880 = false;
        }
    }

    /**
     * All timing in this screen counts from startTime: the fade, the two-second widget delay, the
     * Elo count and the seed-vote buttons.
     */
    public void reset(boolean enableFade) {
        this.enableFade = enableFade;
        this.startTime = System.currentTimeMillis();
    }

    @Override
    public boolean method_25422() {
        return false;
    }

    @Override
    public boolean method_25421() {
        // Returns false only while the fade is on, SPECTATE_AT_ENDS is enabled and 2000 ms or less
        // have passed; for example, at 1500 ms with both on, the result is false.
        return !this.enableFade || !SpeedRunOption.getOption(RankedOptions.SPECTATE_AT_ENDS) || System.currentTimeMillis() - this.startTime > 2000;
    }

    @Override
    public void method_25419() {
        super.method_25419();
        QueueInfoHud.getInstance().onExitRoom();

        // Only post-match screens apply the local Elo change, once per call, and skip it when the
        // local Elo is null. The current queue is then cleared so that a new screen will request a
        // fresh one.
        if (this.result != null) {
            if (this.result.getChanges() != null) {
                for (OnlineEloChange change : this.result.getChanges()) {
                    if (PelbeBexClient.LOCAL_PLAYER.getEloRate() != null && PelbeBexClient.LOCAL_PLAYER.getUUID().equals(change.getUUID())) {
                        PelbeBexClient.LOCAL_PLAYER.setEloRate(PelbeBexClient.LOCAL_PLAYER.getEloRate() + change.getChange());
                    }
                }
            }
            PelbeBexClient.setCurrentQueue(null);
        }
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape in a waiting room moves the queue to the background, and the key is still passed
        // on to super afterwards.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE && this.result == null) {
            this.goToBackgroundQueue();
        }

        return super.method_25404(keyCode, scanCode, modifiers);
    }

    public void goToBackgroundQueue() {
        // Does nothing until the buttons exist and a queue is present, so an early Escape is
        // ignored.
        if (!this.initWidget || !this.getQueue().isPresent()) return;

        RankedMainScreen mainScreen = RankedMainScreen.create();
        this.openScreen(mainScreen);

        QueueInfoHud.getInstance().onExitRoom();
    }

    @Override
    public void method_25393() {
        // The cancel is finished once p$queue_cancel has removed the queue, so this screen calls
        // method_25419 and skips the rest of the tick.
        if (MatchBattleScreen.TRY_CANCEL_QUEUE && !this.getQueue().isPresent() && this.result == null) {
            this.method_25419();
            return;
        }

        // Widgets wait for a queue and, on fading screens, for 2000 ms, so they appear only once
        // the black overlay starts to fade out.
        if (!this.initWidget && this.getQueue().isPresent() && (!this.enableFade || System.currentTimeMillis() - this.startTime >= 2000)) {
            this.initWidget = true;
            if (this.result == null) {
                // Each button sits 10 px from the right edge: 150 px wide at width - 160, with
                // rows at height - 52 and height - 30.
                this.method_25411(new class_4185(this.field_22789 - 160, this.field_22790 - 52, 150, 20, new class_2588("projectelo.button.queue_in_background"), button -> goToBackgroundQueue()));
                this.method_25411(new class_4185(this.field_22789 - 160, this.field_22790 - 30, 150, 20, RankedScreenTexts.CANCEL.text(), button -> {
                    // Disables every button so the cancel cannot be sent twice while the server
                    // reply is pending.
                    this.field_22791.forEach(b -> b.field_22763 = false);
                    MatchBattleScreen.cancelQueue();
                }));
            }
            else {
                // Done leaves the match, stops the world and opens the main screen, but only after
                // exitMatch sees that the online match is gone.
                this.method_25411(new class_4185(this.field_22789 - 210, this.field_22790 - 30, 200, 20, RankedScreenTexts.DONE.text(), button -> exitMatch(() -> {
                    WorldCreator.getInstance().stopWorld();
                    assert this.field_22787 != null;
                    this.field_22787.method_1507(RankedMainScreen.create());
                })));

                // The label depends on SPECTATE_AT_ENDS. The handler applies server-side calls to
                // the local player and to each server player, and it adds a warning chat message
                // only when that option is off.
                this.method_25411(new class_4185(this.field_22789 - 210, this.field_22790 - 52, 98, 20,
                        new class_2588(SpeedRunOption.getOption(RankedOptions.SPECTATE_AT_ENDS) ? "projectelo.button.spectate_world" : "projectelo.button.continue_world"),
                        button -> exitMatch(() -> {
                            if (this.field_22787 != null) {
                                class_1132 server = this.field_22787.method_1576();
                                if (server != null) {
                                    server.method_3760().method_14607(true);
                                    if (this.field_22787.field_1724 != null)
                                        this.field_22787.field_1724.method_3147(server.method_3835(this.field_22787.field_1724.method_7334()));
                                    for (class_3222 serverPlayerEntity : server.method_3760().method_14571())
                                        server.method_3734().method_9241(serverPlayerEntity);

                                    if (!SpeedRunOption.getOption(RankedOptions.SPECTATE_AT_ENDS))
                                        this.field_22787.field_1705.method_1743().method_1812(new class_2588("projectelo.text.warning_continue_world"));
                                }
                            }
                        })
                ));
                // After exitMatch, method_25419 has cleared the current queue, so the new
                // two-argument screen emits a fresh p$queue for the same match type.
                this.method_25411(new class_4185(this.field_22789 - 108, this.field_22790 - 52, 98, 20,
                        new class_2588("projectelo.button.find_new_match"),
                        button -> exitMatch(() -> {
                            WorldCreator.getInstance().stopWorld();
                            assert this.field_22787 != null;
                            this.field_22787.method_1507(new MatchBattleScreen(new MatchMenuScreen(RankedMainScreen.create()), this.matchType));
                        })
                ));

                // Both vote buttons share this list, so pressing either one disables both and
                // limits the player to one seed vote per screen.
                List<class_4185> seedVoteButtons = Lists.newArrayList();

                seedVoteButtons.add(this.method_25411(new class_4185(this.field_22789 - 235, this.field_22790 - 52, 20, 20,
                        new class_2585("▲").method_27695(class_124.field_1060, class_124.field_1067),
                        button -> {
                            seedVoteButtons.forEach(buttonWidget -> buttonWidget.field_22763 = false);
                            // Sends true for a like; the dislike button below sends false.
                            SocketInstance.getInstance().emit("p$seed_rate", true);
                        },
                        (buttonWidget, matrixStack, x, y) -> this.method_25424(matrixStack, new class_2588("projectelo.tooltip.seed_vote.like"), x, y)
                )));
                seedVoteButtons.add(this.method_25411(new class_4185(this.field_22789 - 235, this.field_22790 - 30, 20, 20,
                        new class_2585("▼").method_27695(class_124.field_1061, class_124.field_1067),
                        button -> {
                            seedVoteButtons.forEach(buttonWidget -> buttonWidget.field_22763 = false);
                            SocketInstance.getInstance().emit("p$seed_rate", false);
                        },
                        (buttonWidget, matrixStack, x, y) -> this.method_25424(matrixStack, new class_2588("projectelo.tooltip.seed_vote.dislike"), x, y)
                )));
            }
        }

        // The chat widget is built only when the match has more than one player and is not
        // PRIVATE.
        if (!this.initOpponent && PelbeBexClient.getOnlineMatch()
                .map(match -> match.getPlayers().size() > 1 && match.getType() != MatchType.PRIVATE).orElse(false)) {
            this.initOpponent = true;
            if (this.result == null) {
                // On a waiting screen, field_22764 is cleared on every existing button once an
                // opponent is known; post-match buttons keep it.
                this.field_22791.forEach(button -> button.field_22764 = false);
            }
            // The chat width is 35% of the screen width, taken as width / 2 * 0.7; for example,
            // 854 gives 298.
            this.matchChatWidget = new MatchChatWidget(field_22793, 10, this.field_22790 - 27, (int) (this.field_22789 / 2f * 0.7), this);
            this.method_20085(this.matchChatWidget);
            this.method_25429(this.matchChatWidget);
        }

        // The widget is created by this screen, so this screen also ticks it.
        if (this.matchChatWidget != null) this.matchChatWidget.method_1865();
        super.method_25393();
    }

    /**
     * Disables all buttons and emits p$leave, then polls on a background thread about every 0.1 ms
     * until getOnlineMatch is empty. It then posts method_25419 followed by runnable to the
     * client, so Elo and the queue are cleared before the next screen opens.
     */
    private void exitMatch(Runnable runnable) {
        this.field_22791.forEach(screenButton -> screenButton.field_22763 = false);
        SocketInstance.getInstance().emit("p$leave");
        CompletableFuture.runAsync(() -> {
            while (PelbeBexClient.getOnlineMatch().isPresent()) {
                Thread.yield();
                LockSupport.parkNanos("waiting for ready to requeue", 100000L);
            }

            if (this.field_22787 != null) {
                this.field_22787.execute(() -> {
                    this.method_25419();
                    runnable.run();
                });
            }
        });
    }

    /**
     * The hit box is the 8 px icon times the scale, plus a 2 px margin on each side. For example,
     * with scale 2, x 100 and y 50, it covers x 198 to 218 and y 98 to 118, both exclusive at the
     * top.
     */
    private boolean isMouseOnInfoButton(double mouseX, double mouseY) {
        if (this.winnerTextInfo == null) return false;

        float targetX = this.winnerTextInfo.getMiddle() * this.winnerTextInfo.getLeft();
        float targetY = this.winnerTextInfo.getRight() * this.winnerTextInfo.getLeft();
        float width = 8.0F * this.winnerTextInfo.getLeft();

        return mouseX >= targetX - 2 && mouseX < targetX + width + 2 && mouseY >= targetY - 2 && mouseY < targetY + width + 2;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Clicking the icon leaves the match and opens the info screen for the newest report
        // sample; the click is still passed on to super.
        if (this.isMouseOnInfoButton(mouseX, mouseY)) {
            ReportSample recentMatch = PelbeBexClient.REPORT_SAMPLES.peekLast();
            if (recentMatch != null) {
                this.exitMatch(() -> {
                    WorldCreator.getInstance().stopWorld();
                    ClientUtils.playSound(class_3417.field_15015, 1F, 0.25F);
                    assert this.field_22787 != null;
                    this.field_22787.method_1507(new UserMatchInfoScreen(RankedMainScreen.create(), recentMatch.getMatchId()));
                });
            }
        }

        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        if (this.field_22787 == null) return;
        long currentTime = System.currentTimeMillis();
        long duration = currentTime - this.startTime;

        // During the first 2000 ms of a fade, only a black overlay and the chat are drawn. The
        // overlay alpha rises from 0 to 255; at 1000 ms it is 127.
        if (this.enableFade && duration <= 2000) {
            RenderSystem.pushMatrix();
            int alpha = (int) class_3532.method_16439(duration / 2000f, 0, 255);
            int color = class_5253.class_5254.method_27764(alpha, 0, 0, 0);
            this.method_25294(matrices, 0, 0, this.field_22789, this.field_22790, color);
            RenderSystem.popMatrix();

            if (this.matchChatWidget != null) this.matchChatWidget.method_25394(matrices, mouseX, mouseY, delta);
            return;
        }

        this.renderSpecialBackground(matrices);
        // Dims the background with a black layer at alpha 120.
        class_332.method_25294(matrices, 0, 0, this.field_22789, this.field_22790, class_5253.class_5254.method_27764(120, 0, 0, 0));

        super.method_25394(matrices, mouseX, mouseY, delta);

        this.method_27534(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 10, 0xFFFFFFFF);

        if (!this.getQueue().isPresent()) {
            this.method_27534(matrices,
                    this.field_22793,
                    new class_2588("projectelo.text.roommessage.finding"),
                    this.field_22789 / 2,
                    this.field_22790 / 2 - 6,
                    0xFFFFFF);
            this.renderLoadingText(matrices, this.field_22789 / 2, this.field_22790 / 2 + 5);
        }
        else {
            OnlinePlayer localPlayer = PelbeBexClient.LOCAL_PLAYER;
            // A null opponent is replaced by DUMMY_PLAYER, and renderPlayers compares against it
            // by identity.
            OnlinePlayer opponent = Optional.ofNullable(this.getQueue().get().getOpponent()).orElse(OnlinePlayer.DUMMY_PLAYER);
            this.renderPlayers(matrices, localPlayer, opponent, currentTime, mouseX, mouseY);
        }

        // From 2000 to 4000 ms the overlay fades back out, with alpha = 255 - lerp; at 3000 ms it
        // is 128.
        if (this.enableFade && duration < 4000) {
            RenderSystem.pushMatrix();
            int alpha = (int) (255 - class_3532.method_16439((duration - 2000) / 2000f, 0, 255));
            int color = class_5253.class_5254.method_27764(alpha, 0, 0, 0);
            this.method_25294(matrices, 0, 0, this.field_22789, this.field_22790, color);
            RenderSystem.popMatrix();
        }

        if (this.matchChatWidget != null) this.matchChatWidget.method_25394(matrices, mouseX, mouseY, delta);
    }

    public void renderPlayers(class_4587 matrices, OnlinePlayer localPlayer, OnlinePlayer opponent, long currentTime, int mouseX, int mouseY) {
        int[] eloChanges = new int[]{0, 0};
        int[] totalChanges = new int[]{0, 0};
        int rankChanges = 0;
        // Milliseconds since the count begins (4500 ms after startTime with the fade, 2500 ms
        // without), clamped to 0–2500. For example, 5750 ms elapsed with the fade gives 1250.
        long animateDuration = class_3532.method_24156(currentTime - this.startTime - (this.enableFade ? 4500 : 2500), 0L, 2500L);
        if (this.result != null && animateDuration > 0 && !SpeedRunOption.getOption(RankedOptions.HIDE_ELO_SCORE) && this.result.getChanges() != null && !this.result.getChanges().isEmpty()) {
            for (OnlineEloChange change : this.result.getChanges()) {
                // Any change whose UUID is not the local player's goes to slot 1, the opponent's.
                int index = change.getUUID().equals(localPlayer.getUUID()) ? 0 : 1;
                OnlinePlayer target = index == 0 ? localPlayer : opponent;

                if (target.getEloRate() != null && change.getChange() != 0) {
                    totalChanges[index] = change.getChange();
                    // The shown change eases with progress^0.4, so it rises fast at first; at 1250
                    // ms, 0.5^0.4 ≈ 0.758, so a +20 change shows as 15.
                    eloChanges[index] = (int) class_3532.method_15390(0, change.getChange(), Math.pow(animateDuration / 2500d, 0.4));
                }

                // The rank change is computed only for the local player, as the updated rank minus
                // the current rank, eased the same way.
                if (target == localPlayer && target.getEloRank() != null && this.result.getUpdatedRank() != null) {
                    rankChanges = this.result.getUpdatedRank();
                    rankChanges = (int) class_3532.method_15390(0, rankChanges - target.getEloRank(), Math.pow(animateDuration / 2500d, 0.4));
                }
            }
        }

        assert this.field_22787 != null;
        RenderSystem.pushMatrix();
        // Everything below is drawn at double scale, so width / 4 is the screen centre and the
        // mouse coordinates passed on are halved.
        RenderSystem.scalef(2F, 2F, 1.0F);
        if (this.enterAnimateTime[0] == 0) this.enterAnimateTime[0] = currentTime;
        // Waiting text shows the queue time with the fraction dropped by splitting on the first
        // '.'.
        if (opponent == OnlinePlayer.DUMMY_PLAYER) {
            this.method_27534(matrices,
                    this.field_22793,
                    new class_2588("projectelo.text.roommessage.idle_1v1")
                            .method_27693(" (" + InGameTimerUtils.timeToStringFormat(this.getQueue().map(OnlineQueue::getQueueDuration).orElse(0L)).split("\\.")[0] + ")"),
                    this.field_22789 / 4,
                    this.field_22790 / 4 - 14, 0xFFFFFF
            );
        }
        else {
            if (this.result != null) {
                if (this.enterAnimateTime[1] == 0) this.enterAnimateTime[1] = currentTime;

                class_5250 resultText;
                if (this.result.getWinner() != null) {
                    resultText = new class_2588("projectelo.text.match.winner").method_27693(": ")
                            .method_10852(
                                    new class_2585(
                                            ((localPlayer.getUUID().equals(this.result.getWinner())) ?
                                                    localPlayer : opponent).getNickname())
                                            .method_27692(class_124.field_1054)
                            )
                            .method_10852(new class_2585(" (" + InGameTimerUtils.timeToStringFormat(this.result.getFinalTime()) + ")").method_27692(class_124.field_1075)
                            );
                }
                else if (this.result.isFake()) {
                    resultText = new class_2588("projectelo.text.match.winner").method_27693(": ")
                            .method_10852(new class_2585("-").method_27692(class_124.field_1080))
                            .method_10852(new class_2585(" (" + InGameTimerUtils.timeToStringFormat(this.result.getFinalTime()) + ")").method_27692(class_124.field_1075)
                            );
                }
                else {
                    resultText = new class_2588("projectelo.title.match_done.draw").method_10852(new class_2585(" (" + InGameTimerUtils.timeToStringFormat(this.result.getFinalTime()) + ")").method_27692(class_124.field_1075));
                }
                RenderSystem.pushMatrix();
                float scale = 2.0F;
                int textWidth = this.field_22793.method_27525(resultText);
                // Lowers the scale in steps of 0.5 until the text is narrower than 85% of the
                // screen width at that scale. For example, with width 854 and text 400: at 2, 400
                // ≥ 362.95, so it tries 1.5, where 400 < 484, giving 1.5.
                while (textWidth >= (this.field_22789 * 0.85) / scale) {
                    scale -= 0.5F;
                }
                // Dividing by 2 cancels the outer 2x scale, so the effective scale is exactly
                // scale.
                RenderSystem.scalef(scale / 2.0F, scale / 2.0F, 1.0F);
                // Centres in scaled coordinates, shifted left by 10 / scale to leave room for the
                // icon.
                int resultX = (int) ((int) (this.field_22789 / (2 * scale)) - (10F / scale));
                int resultY = (int) (this.field_22790 / (2 * scale) - (14F - ((scale - 2F) * 4F)));

                this.method_27534(matrices,
                        this.field_22793,
                        resultText,
                        resultX,
                        resultY, 0xFFFFFF
                );
                if (!this.result.isFake()) {
                    // The icon sits 2 px past the right edge of the centred text; its position is
                    // stored for hit tests and tooltips.
                    this.winnerTextInfo = Triple.of(scale, resultX + textWidth / 2 + 2, resultY);

                    this.field_22787.method_1531().method_22813(TextureUtils.DEFAULT_GUI_TEXTURE);
                    RenderSystem.pushMatrix();
                    RenderSystem.enableBlend();
                    // Draws an 8x8 icon from the 16x16 region at (80, 0) of the 128x128 GUI
                    // texture.
                    this.method_25293(matrices, this.winnerTextInfo.getMiddle(), this.winnerTextInfo.getRight(), 8, 8, 80F, 0F, 16, 16, 128, 128);
                    RenderSystem.disableBlend();
                    RenderSystem.popMatrix();

                    if (this.isMouseOnInfoButton(mouseX, mouseY))
                        this.addOverlay(new TooltipOverlay.Builder().setText(new class_2588("projectelo.tooltip.click_to_open_match_info")).build(this));
                }
                RenderSystem.popMatrix();
            }
            else {
                // The opponent panel starts sliding in when the VS text first appears.
                if (this.enterAnimateTime[1] == 0) this.enterAnimateTime[1] = currentTime;
                RenderUtils.drawOutlineText(
                        this.field_22793,
                        matrices,
                        new class_2585("VS").method_27695(class_124.field_1054, class_124.field_1067),
                        this.field_22789 / 4,
                        this.field_22790 / 4 - 14
                );

                RenderSystem.pushMatrix();
                // A half scale inside the 2x scale nets 1x, so these coordinates are in screen
                // pixels.
                RenderSystem.scalef(0.5F, 0.5F, 1.0F);

                this.drawCenteredTextWithShadow(matrices, this.field_22793,
                        new class_2588("projectelo.text.roommessage.ready", MatchRoomScreen.getRemainStartTime()),
                        this.field_22789 / 2, this.field_22790 / 2 + 72, 0xFFFFFF);
                RenderSystem.popMatrix();
            }
        }

        // The local panel sits on the left, starting at width / 12, above the centre line.
        int xOffset = this.field_22789 / 12;
        int yOffset = this.field_22790 / 4 - 43;

        this.field_22787.method_1531().method_22813(MatchBattleScreen.DEFAULT_USER_BACKGROUND);
        RenderSystem.enableBlend();
        // Background strip across the left half, drawn from the full 128x128 texture.
        class_332.method_25293(matrices, 0, yOffset - 4, this.field_22789 / 2, 28, 0.0F, 0.0F, 128, 128, 128, 128);
        RenderSystem.disableBlend();
        RenderSystem.pushMatrix();
        // The panel slides from -width/2 to 0 using (t - 1)^3 + 1 over 1000 ms, an ease-out curve;
        // at t = 0.5 it has covered 87.5% of the distance.
        if (this.enterAnimateTime[0] != 0)
            RenderSystem.translated(class_3532.method_16436(Math.pow(class_3532.method_15363((currentTime - this.enterAnimateTime[0]) / 1000f, 0F, 1F) - 1F, 3F) + 1F, -this.field_22789 / 2D, 0), 0, 0);

        RenderUtils.renderPlayerHead(localPlayer.getUUID(),
                matrices, xOffset, yOffset, 20, 20);
        BasePlayer.renderNickname(matrices, xOffset + 22, yOffset + 1, localPlayer, this, mouseX / 2,
                mouseY / 2);
        // While a result is counting, shows the eased Elo and rank; the last argument stays true
        // while the shown change is nonzero and the count has not reached 2500 ms.
        if (totalChanges[0] != 0) {
            int textWidth = BasePlayer.renderEloText(matrices, xOffset + 22, yOffset + 11,
                    ObjectUtils.defaultIfNull(localPlayer.getEloRate(), 0) + eloChanges[0],
                    localPlayer.getEloRank() == null ? null : localPlayer.getEloRank() + rankChanges, eloChanges[0] != 0 && animateDuration < 2500);

            class_2561 change = this.getChangeText(totalChanges[0]);
            this.method_27535(
                    matrices,
                    this.field_22793,
                    change,
                    xOffset + 24 + textWidth,
                    yOffset + 11, 0xFFFFFF
            );
        }
        else {
            BasePlayer.renderEloText(matrices, xOffset + 22, yOffset + 11, localPlayer.getEloRate(), localPlayer.getEloRank());
        }
        RenderSystem.popMatrix();

        // The opponent panel is right-aligned: xOffset is its right edge, and each element is
        // placed leftwards from its measured width.
        xOffset = this.field_22789 / 12 * 5 + 2;
        yOffset = this.field_22790 / 4 + 4;

        this.field_22787.method_1531().method_22813(MatchBattleScreen.DEFAULT_USER_BACKGROUND);
        RenderSystem.enableBlend();
        // The same strip with the texture width argument negated, and 1 px wider.
        class_332.method_25293(matrices, 0, yOffset - 4, this.field_22789 / 2 + 1, 28, 0.0F, 0.0F, 128, 128, -128, 128);
        RenderSystem.disableBlend();
        RenderSystem.pushMatrix();
        if (this.enterAnimateTime[1] != 0)
            RenderSystem.translated(class_3532.method_16436(Math.pow(class_3532.method_15363((currentTime - this.enterAnimateTime[1]) / 1000f, 0F, 1F) - 1F, 3F) + 1F, this.field_22789 / 2D, 0), 0, 0);
        RenderUtils.renderPlayerHead(opponent.getDisplayUUID(),
                matrices, xOffset - 19, yOffset, 20, 20);
        // Placeholder: a darkened head followed by gray "????" placed to its left.
        if (opponent == OnlinePlayer.DUMMY_PLAYER) {
            RenderSystem.enableBlend();
            class_332.method_25294(matrices, xOffset - 19, yOffset, xOffset + 1, yOffset + 20, 0x88000000);
            RenderSystem.disableBlend();

            class_2561 findingText = new class_2585("????").method_27692(class_124.field_1080);

            int findingWidth = this.field_22793.method_27525(findingText);
            this.method_27535(
                    matrices,
                    this.field_22793,
                    findingText,
                    xOffset - 22 - findingWidth - 3,
                    yOffset + 6,
                    0xFFFFFF
            );
        }
        else {
            int nicknameWidth = BasePlayer.getNicknameWidth(opponent);
            BasePlayer.renderNickname(matrices, xOffset - 22 - nicknameWidth, yOffset + 1, opponent, this, mouseX / 2, mouseY / 2);
            if (totalChanges[1] != 0) {
                class_2561 change = this.getChangeText(totalChanges[1]);
                // Laid out right to left: the change text ends 22 px before xOffset, and the Elo
                // text ends just before the change text.
                int newEloRate = ObjectUtils.defaultIfNull(opponent.getEloRate(), 0) + eloChanges[1];
                int eloTextWidth = BasePlayer.getEloTextWidth(newEloRate, opponent.getEloRank());
                int eloChangeWidth = this.field_22793.method_27525(change);
                BasePlayer.renderEloText(matrices,
                        xOffset - 24 - eloTextWidth - eloChangeWidth, yOffset + 11,
                        newEloRate,
                        opponent.getEloRank(), eloChanges[1] != 0 && animateDuration < 2500);
                this.method_27535(
                        matrices,
                        this.field_22793,
                        change,
                        xOffset - 22 - eloChangeWidth,
                        yOffset + 11, 0xFFFFFF
                );
            }
            else {
                int eloTextWidth = BasePlayer.getEloTextWidth(opponent.getEloRate(), opponent.getEloRank());
                BasePlayer.renderEloText(matrices,
                        xOffset - 22 - eloTextWidth, yOffset + 11,
                        opponent.getEloRate(),
                        opponent.getEloRank());
            }
        }
        RenderSystem.popMatrix();
        // This second pop matches the 2x push at the top of the method.
        RenderSystem.popMatrix();
    }

    /**
     * For example, -15 gives a red "(-15)", 12 gives a green "(+12)" and 0 gives a green "(0)".
     */
    private class_2561 getChangeText(int changeAmount) {
        return new class_2585("(" + (changeAmount < 0 ? "-" : (changeAmount > 0 ? "+" : "")) + Math.abs(changeAmount) + ")").method_27692(changeAmount < 0 ? class_124.field_1061 : class_124.field_1060);
    }

    @Override
    public boolean shouldRenderMatchHud() {
        return false;
    }

}
