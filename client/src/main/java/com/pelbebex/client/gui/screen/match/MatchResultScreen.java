/*
 * Shows the result of an online match after a two-second fade and counts down to leaving it. Every
 * timed step uses milliseconds since startTime: the screen fades to black, then fades back in to
 * show the member list, the final time and the title. The done button auto-presses at 14 seconds.
 * exitMatch either returns the player to an idle private room, or waits on a background task until
 * the client has no online match and then opens the ranked main screen. Seed vote buttons appear
 * only for filtered random seeds and allow one vote.
 */
package com.pelbebex.client.gui.screen.match;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.discord.DiscordGameSDK;
import com.pelbebex.client.gui.MessageToast;
import com.pelbebex.client.gui.RankedScreenTexts;
import com.pelbebex.client.gui.screen.RankedMainScreen;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.gui.widget.MatchChatWidget;
import com.pelbebex.client.gui.widget.MatchResultMemberListWidget;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.match.online.MatchFlag;
import com.pelbebex.client.info.match.online.MatchStatus;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.socket.SocketInstance;
import com.pelbebex.client.world.WorldCreator;
import com.mojang.blaze3d.systems.RenderSystem;
import com.redlimerl.speedrunigt.option.SpeedRunOption;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;

import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.locks.LockSupport;

import net.minecraft.class_124;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_4587;
import net.minecraft.class_5253;

public class MatchResultScreen extends RankedScreen {

    private final OnlineMatch onlineMatch;
    private MatchResultMemberListWidget memberListWidget;
    private MatchChatWidget matchChatWidget;

    /**
     * All fades, the countdown and the auto-press measure elapsed time from this construction-time
     * stamp.
     */
    private final long startTime;

    private class_4185 likeButton;
    private class_4185 dislikeButton;

    private class_4185 doneButton;

    public MatchResultScreen(OnlineMatch onlineMatch) {
        super(RankedMainScreen.create(), new class_2588("projectelo.title.match_result"));
        // Both the match and its result must be present, since method_25394 reads the result's
        // final time on every frame after two seconds.
        this.onlineMatch = Objects.requireNonNull(onlineMatch);
        Objects.requireNonNull(onlineMatch.getResult());
        this.startTime = System.currentTimeMillis();
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        if (this.field_22787 != null) {
            this.field_22787.field_1774.method_1462(true);
            this.field_22787.field_1690.field_1880 = false;
        }

        this.memberListWidget = method_25429(new MatchResultMemberListWidget(this.field_22787, this, onlineMatch));
        // Spectators are left out of the result list.
        memberListWidget.updatePlayerList(this.onlineMatch.getPlayersExcludeSpectator());

        // Done clears field_22763 on every button before stopping the world, and exitMatch clears
        // them again.
        this.doneButton = method_25411(new class_4185(field_22789 - 210, field_22790 - 30, 200, 20, RankedScreenTexts.DONE.text(), button -> {
            this.field_22791.forEach(screenButton -> screenButton.field_22763 = false);
            WorldCreator.getInstance().stopWorld();
            exitMatch();
        }));

        // add seed like buttons
        if (!this.onlineMatch.getOption().isSetSeed() && this.onlineMatch.getOption().getFlag().isEnableFlag(MatchFlag.Type.FILTERED_SEED)) {
            // Either vote clears field_22763 on both buttons, so only one p$seed_rate is sent from
            // this screen: true for like, false for dislike.
            this.likeButton = method_25411(new class_4185(field_22789 * 4 / 5 - 21, 26, 20, 20, new class_2585("▲").method_27695(class_124.field_1060, class_124.field_1067), button -> {
                this.likeButton.field_22763 = false;
                this.dislikeButton.field_22763 = false;
                SocketInstance.getInstance().emit("p$seed_rate", true);
            }, (buttonWidget, matrixStack, x, y) -> method_25424(matrixStack, new class_2588("projectelo.tooltip.seed_vote.like"), x, y)));

            this.dislikeButton = method_25411(new class_4185(field_22789 * 4 / 5 + 1, 26, 20, 20, new class_2585("▼").method_27695(class_124.field_1061, class_124.field_1067), button -> {
                this.likeButton.field_22763 = false;
                this.dislikeButton.field_22763 = false;
                SocketInstance.getInstance().emit("p$seed_rate", false);
            }, (buttonWidget, matrixStack, x, y) -> method_25424(matrixStack, new class_2588("projectelo.tooltip.seed_vote.dislike"), x, y)));
        }

        // The chat is 70% of half the width, for example 140 pixels on a 400-pixel screen, placed
        // 27 pixels above the bottom and focused by method_20085.
        this.matchChatWidget = method_25429(new MatchChatWidget(this.field_22793, 10, this.field_22790 - 27, (int) (this.field_22789 / 2f * 0.7), this));
        method_20085(matchChatWidget);
    }

    public void exitMatch() {
        for (class_339 button : this.field_22791) {
            button.field_22763 = false;
        }

        if (this.field_22787 != null) {
            // Polls off the client thread, parking about 0.1 ms per pass until the client reports
            // no online match. It has no timeout, and it switches back to the client thread
            // through execute before opening a fresh main screen.
            Runnable cleanupWorld = () -> CompletableFuture.runAsync(() -> {
                while (PelbeBexClient.getOnlineMatch().isPresent()) {
                    Thread.yield();
                    LockSupport.parkNanos("waiting for ready to requeue", 100000L);
                }
                class_310.method_1551().execute(() -> field_22787.method_1507(RankedMainScreen.create()));
            });

            // Only when the client's current match has the same type as this one does the screen
            // tell the server it is leaving or finishing. Otherwise it just waits for the match to
            // clear.
            if (PelbeBexClient.getOnlineMatch().map(match -> match.getType() == this.onlineMatch.getType()).orElse(false)) {
                // stay in the private room while its host is online
                if (this.onlineMatch.getType() == MatchType.PRIVATE && this.onlineMatch.getHost() != null && this.onlineMatch.getHost().getStatus().isOnline()) {

                    // The match object is cleaned, reset and set to IDLE before the room screen
                    // opens, so that screen and the Discord presence see an idle room.
                    this.onlineMatch.cleanUp();
                    this.onlineMatch.reset();
                    this.onlineMatch.setStatus(MatchStatus.IDLE);
                    DiscordGameSDK.instance.updateRichPresenceByOnlineMatch(this.onlineMatch);
                    field_22787.method_1507(new MatchRoomScreen(RankedMainScreen.create(), null, true));

                    // p$finish is sent only after the room screen has been opened.
                    SocketInstance.getInstance().emit("p$finish");
                } else {
                    SocketInstance.getInstance().emit("p$leave");
                    cleanupWorld.run();
                }
            } else {
                cleanupWorld.run();
            }
        }
    }

    @Override
    public boolean method_25422() {
        return false;
    }

    public boolean method_25421() {
        // When SPECTATE_AT_ENDS is on, this returns false for the first 2000 ms; otherwise it
        // always returns true.
        return !SpeedRunOption.getOption(RankedOptions.SPECTATE_AT_ENDS) || System.currentTimeMillis() - this.startTime > 2000;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        try {
            if (this.field_22787 == null) return;

            long nowTime = System.currentTimeMillis();
            long duration = nowTime - this.startTime;

            RenderSystem.enableBlend();

            RenderSystem.pushMatrix();
            // Result content is drawn only after 2000 ms, once the fade to black has finished.
            if (duration > 2000) {
                // The countdown is 14 minus whole seconds elapsed, clamped at zero. For example,
                // 5300 ms gives 14 - 5 = 9 and the label reads "(9)".
                this.doneButton.method_25355(new class_2585("")
                        .method_10852(RankedScreenTexts.DONE.text())
                        .method_27693(String.format(" (%s)", Math.max(0, 14 - (int) duration / 1000))));
                this.method_25434(0);
                this.memberListWidget.method_25394(matrices, mouseX, mouseY, delta);
                super.method_25394(matrices, mouseX, mouseY, delta);
                method_27534(matrices, field_22793, field_22785.method_27662().method_27695(class_124.field_1054, class_124.field_1067), field_22789 / 2, 12, 0xFFFFFF);
                drawCenteredTextWithShadow(matrices, field_22793, new class_2588("projectelo.text.match.final_time").method_27693(": ").method_10852(new class_2585(InGameTimerUtils.timeToStringFormat(this.onlineMatch.getResult().getFinalTime())).method_27695(class_124.field_1067, class_124.field_1054)), field_22789 / 2, 32, 0xFFFFFF);
            }
            RenderSystem.popMatrix();

            RenderSystem.pushMatrix();
            if (duration <= 2000) {
                // For the first 2000 ms the black overlay's alpha comes from method_16439 on
                // duration/2000 with bounds 0 and 255. For example, 1000 ms passes 0.5.
                int alpha = (int) class_3532.method_16439((float) duration / 2000f, 0f, 255f);
                int color = class_5253.class_5254.method_27764(alpha, 0, 0, 0);
                MatchResultScreen.method_25294(matrices, 0, 0, this.field_22789, this.field_22790, color);
            } else if (duration < 4000) {
                // From 2000 to 4000 ms the same value is computed on the time since 2000 and
                // subtracted from 255, reversing the first fade. After 4000 ms no overlay is
                // drawn.
                int alpha = (int) (255f - class_3532.method_16439((float) (duration - 2000) / 2000f, 0f, 255f));
                int color = class_5253.class_5254.method_27764(alpha, 0, 0, 0);
                MatchResultScreen.method_25294(matrices, 0, 0, this.field_22789, this.field_22790, color);
            }
            RenderSystem.popMatrix();

            this.matchChatWidget.method_25394(matrices, mouseX, mouseY, delta);

            RenderSystem.disableBlend();
        } catch (Throwable e) {
            class_310.method_1551().method_1566().method_1999(new MessageToast("Error occurred! Please send your crash log file on discord server"));
            e.printStackTrace();
        }
    }

    @Override
    public void method_25393() {
        this.matchChatWidget.method_1865(); // tick chat editbox

        super.method_25393();

        long duration = System.currentTimeMillis() - startTime;
        // After 14000 ms the screen presses done by itself. The press clears field_22763, so this
        // fires once.
        if (duration > 14000 && this.doneButton.field_22763) {
            this.doneButton.method_25306();
        }
    }

    @Override
    public boolean shouldRenderMatchHud() {
        return false;
    }
}
