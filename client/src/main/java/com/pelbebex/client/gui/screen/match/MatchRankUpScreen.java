package com.pelbebex.client.gui.screen.match;

import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.gui.widget.RankUpAnimationWidget;
import com.pelbebex.client.info.match.online.OnlineMatchResult;
import com.pelbebex.client.info.player.PlayerTier;

import net.minecraft.class_2588;
import net.minecraft.class_437;
import net.minecraft.class_4587;

/**
 * Plays the rank-up animation from one tier to a higher one, then continues to the parent (the
 * result screen).
 */
public class MatchRankUpScreen extends RankedScreen {

    /**
     * Built once in the constructor. A resize re-runs method_25426 but does not restart the
     * animation.
     */
    private final RankUpAnimationWidget animation;

    public MatchRankUpScreen(class_437 parent, PlayerTier from, PlayerTier to) {
        super(parent, new class_2588("projectelo.title.rank_up"));
        this.animation = new RankUpAnimationWidget(from, to);
    }

    /**
     * True when the result updated the peak Elo into a higher tier; an unknown old peak counts as
     * unrated.
     */
    public static boolean isAvailable(OnlineMatchResult result) {
        // A null result or a null peak pair means no rank-up, and this is checked before either
        // side of the pair is read.
        if (result == null || result.getUpdatedPeak() == null) return false;
        // Compares tier ordinals, so a higher Elo inside the same tier gives false.
        return PlayerTier.fromScore(result.getUpdatedPeak().method_15441()).ordinal() > PlayerTier.fromScore(result.getUpdatedPeak().method_15442()).ordinal();
    }

    @Override
    protected void method_25426() {
        this.addDoneButton();
    }

    @Override
    public boolean method_25422() {
        // Escape cannot close this screen. Leaving goes through the Done button added in
        // method_25426.
        return false;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        this.renderSpecialBackground(matrices);
        this.animation.render(matrices, this.field_22789 / 2, this.field_22790 / 2 - 20);
        super.method_25394(matrices, mouseX, mouseY, delta);
    }
}
