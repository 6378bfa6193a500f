package com.pelbebex.client.gui.widget;

import com.pelbebex.client.info.player.PlayerTier;
import com.pelbebex.client.utils.ClientUtils;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_4587;

/**
 * The old tier badge, then the new one growing in with its name, and RANK_UP_SOUND as it appears
 * (the sound is registered at client init).
 */
public class RankUpAnimationWidget {

    public static final class_3414 RANK_UP_SOUND = new class_3414(new class_2960("pelbebex", "rank_up"));
    private static final long SWITCH_TIME = 1500L;

    private final PlayerTier from, to;
    private long startTime = 0L;
    private boolean played = false;

    public RankUpAnimationWidget(PlayerTier from, PlayerTier to) {
        this.from = from;
        this.to = to;
    }

    public void render(class_4587 matrices, int centerX, int centerY) {
        // The clock starts at the first render, not at construction, so the animation begins when
        // it is first drawn.
        if (startTime == 0L) startTime = System.currentTimeMillis();
        long time = System.currentTimeMillis() - startTime;
        PlayerTier tier = time < SWITCH_TIME ? from : to;
        // The played flag makes the sound play once per widget.
        if (tier == to && !played) {
            played = true;
            ClientUtils.playSound(RANK_UP_SOUND, 1.0F, 1.0F);
        }
        // The new badge grows from 32 to 64 pixels over half a second.
        int size = tier == from ? 48 : (int) (32 + 32 * Math.min(1.0, (time - SWITCH_TIME) / 500.0));
        tier.renderBadge(matrices, centerX - size / 2, centerY - size / 2, size, size);
        // The tier name is centred 36 px below the centre point.
        class_310.method_1551().field_1772.method_27517(matrices, tier.getText(), centerX - class_310.method_1551().field_1772.method_27525(tier.getText()) / 2f, centerY + 36, 0xFFFFFF);
    }
}
