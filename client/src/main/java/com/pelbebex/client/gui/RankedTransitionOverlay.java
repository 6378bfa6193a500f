package com.pelbebex.client.gui;

import com.pelbebex.client.config.RankedOptions;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import java.util.function.Consumer;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4071;
import net.minecraft.class_4587;

/**
 * Covers the screen before a match world starts: fadeIn darkens it, fadeOut (after the server is
 * set up) clears it, then the overlay removes itself and calls onFinish. The fades are timed by
 * the clock, so isFadeInFinished can be polled from any thread; the OFF transition is instant.
 */
public class RankedTransitionOverlay extends class_4071 {

    private final Consumer<RankedTransitionOverlay> onFinish;
    private final long duration;
    private volatile long fadeInTime;
    private volatile long fadeOutTime = 0L;

    /**
     * With covered true the overlay starts fully faded in.
     */
    public RankedTransitionOverlay(Consumer<RankedTransitionOverlay> onFinish, boolean covered) {
        this.onFinish = onFinish;
        // The OFF type gives a zero duration, so both fades complete at once.
        this.duration = SpeedRunOption.getOption(RankedOptions.TRANSITION_SCREEN_TYPE) == RankedOptions.TransitionType.OFF ? 0L : 500L;
        // 1L is a non-zero time far in the past, so a covered overlay reports the fade-in as
        // finished and draws at full alpha right away. 0L means fadeIn has not run.
        this.fadeInTime = covered ? 1L : 0L;
    }

    public void fadeIn() {
        this.fadeInTime = System.currentTimeMillis();
    }

    public boolean isFadeInFinished() {
        // Until fadeIn runs, this stays false however much time passes.
        return fadeInTime != 0L && System.currentTimeMillis() - fadeInTime >= duration;
    }

    public void fadeOut() {
        this.fadeOutTime = System.currentTimeMillis();
        // With nothing to fade, the overlay finishes immediately instead of waiting for a frame.
        if (duration == 0L) finish();
    }

    private void finish() {
        // The overlay is removed only while it is still the current one, so a newer overlay is
        // left in place.
        if (class_310.method_1551().field_18175 == this) class_310.method_1551().method_18502(null);
        onFinish.accept(this);
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        long now = System.currentTimeMillis();
        // Fade-out takes priority over fade-in. Math.max(duration, 1) keeps the OFF case from
        // dividing by zero. For example, 250 ms into a 500 ms fade-out gives alpha 0.5.
        float alpha = fadeOutTime != 0L ? 1f - Math.min(1f, (now - fadeOutTime) / (float) Math.max(duration, 1L))
                : fadeInTime == 0L ? 0f : Math.min(1f, (now - fadeInTime) / (float) Math.max(duration, 1L));
        int color = SpeedRunOption.getOption(RankedOptions.TRANSITION_SCREEN_TYPE) == RankedOptions.TransitionType.MONOCHROME ? 0xFFFFFF : 0;
        class_310 client = class_310.method_1551();
        // Alpha goes in the top byte: 0.5 gives 127, so a black cover becomes 0x7F000000.
        class_332.method_25294(matrices, 0, 0, client.method_22683().method_4486(), client.method_22683().method_4502(), ((int) (alpha * 255) << 24) | color);
        if (fadeOutTime != 0L && now - fadeOutTime >= duration) finish();
    }
}
