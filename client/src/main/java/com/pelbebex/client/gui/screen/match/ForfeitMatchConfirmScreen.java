/*
 * Confirms a forfeit of the current online match. Pressing the red button marks the screen as
 * waiting, which disables the button and shows a spinner, and emits p$forfeit through
 * SocketInstance; getRunnable's action clears the wait. Each tick recomputes the countdown label
 * and whether the button is active. It is active only when the screen is not waiting, no cooldown
 * is left, and an online match exists whose canForfeit is true.
 */
package com.pelbebex.client.gui.screen.match;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.gui.RankedScreenTexts;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.socket.SocketInstance;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import net.minecraft.class_124;
import net.minecraft.class_2588;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;

/**
 * Asks before the manual forfeit "p$forfeit". In a private room the forfeit button unlocks only
 * after the ff_private_cooldown seconds. The server's "p$forfeit" answer runs getRunnable and then
 * closes the screen.
 */
public class ForfeitMatchConfirmScreen extends RankedScreen {

    /**
     * The cooldown counts from when this screen was built, not from the match start, so reopening
     * the screen restarts it.
     */
    private final long openTime = System.currentTimeMillis();
    private boolean waiting = false;
    private class_4185 forfeitButton;

    public ForfeitMatchConfirmScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.title.forfeit_confirm"));
    }

    public Runnable getRunnable() {
        return () -> this.waiting = false;
    }

    private long getRemainCooldown() {
        boolean privateRoom = PelbeBexClient.getOnlineMatch().map(match -> match.getType() == MatchType.PRIVATE).orElse(false);
        // Zero outside private rooms or with no online match. Otherwise it is the option's seconds
        // after openTime, clamped at 0: a 10-second option checked 4.2 s after opening leaves 5800
        // ms.
        return privateRoom ? Math.max(0, openTime + SpeedRunOption.getOption(RankedOptions.FORFEIT_IN_PRIVATE_COOLDOWN) * 1000L - System.currentTimeMillis()) : 0;
    }

    @Override
    protected void method_25426() {
        this.forfeitButton = this.method_25411(new class_4185(this.field_22789 / 2 - 102, this.field_22790 / 2 + 10, 100, 20,
                new class_2588("projectelo.button.forfeit").method_27692(class_124.field_1061), button -> {
            this.waiting = true;
            SocketInstance.getInstance().emit("p$forfeit");
        }));
        this.method_25411(new class_4185(this.field_22789 / 2 + 2, this.field_22790 / 2 + 10, 100, 20, RankedScreenTexts.CANCEL.text(), button -> this.method_25419()));
        // Runs the tick once at setup so the label and active state are right on the first frame;
        // this needs forfeitButton to be assigned first.
        this.method_25393();
    }

    @Override
    public void method_25393() {
        super.method_25393();
        long cooldown = getRemainCooldown();
        // The suffix is remaining ms / 1000 + 1: 5800 ms shows (6), 1 ms shows (1), and 0 drops
        // the suffix.
        forfeitButton.method_25355(new class_2588("projectelo.button.forfeit").method_27693(cooldown > 0 ? " (" + (cooldown / 1000 + 1) + ")" : "").method_27692(class_124.field_1061));
        // A missing online match counts as not forfeitable, so the button stays inactive.
        forfeitButton.field_22763 = !waiting && cooldown == 0 && PelbeBexClient.getOnlineMatch().map(OnlineMatch::canForfeit).orElse(false);
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.forfeit_confirm"), this.field_22789 / 2, this.field_22790 / 2 - 20, 0xFFFFFF);
        if (waiting) this.renderLoadingText(matrices, this.field_22789 / 2, this.field_22790 / 2 - 5);
        super.method_25394(matrices, mouseX, mouseY, delta);
    }
}
