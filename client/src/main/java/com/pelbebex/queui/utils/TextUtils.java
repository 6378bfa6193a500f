/*
 * One helper that draws scaled text, scrolling it under a scissor when it overflows.
 */
package com.pelbebex.queui.utils;

import com.pelbebex.client.utils.RenderUtils;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;

import com.mojang.blaze3d.systems.RenderSystem;

/**
 * Text drawing helpers.
 */
public class TextUtils {

    /**
     * Draws the text at scale, cut to maxWidth; a wider text scrolls back and forth, speed being
     * pixels per 50 ms.
     */
    public static void renderScrollText(class_4587 matrices, class_2561 text, int x, int y, int color, float scale, int maxWidth, double speed) {
        class_327 textRenderer = class_310.method_1551().field_1772;
        // Overflow is measured on the scaled width; zero or less draws the text in place with no
        // clipping.
        int overflow = (int) (textRenderer.method_27525(text) * scale) - maxWidth;
        double offset = 0;
        if (overflow > 0) {
            double period = overflow / speed * 50;
            // The cycle is two periods plus 2000 ms, and phase runs from -1000 to 2*period+1000.
            // Both out-of-range ends clamp to offset 0, giving a 2-second rest at the start. E.g.
            // overflow 40 and speed 2 give a 1000 ms period and a 4000 ms cycle.
            double phase = System.currentTimeMillis() % (long) (period * 2 + 2000) - 1000;
            offset = Math.max(0, Math.min(overflow, phase < period ? phase / period * overflow : (period * 2 - phase) / period * overflow));
            // The clip height is ten text pixels times scale.
            RenderUtils.enableScissor(x, y, maxWidth, (int) (10 * scale));
        }
        RenderSystem.pushMatrix();
        RenderSystem.translatef((float) (x - offset), y, 0);
        RenderSystem.scalef(scale, scale, 1);
        textRenderer.method_27517(matrices, text, 0, 0, color);
        RenderSystem.popMatrix();
        if (overflow > 0) RenderUtils.disableScissor();
    }
}
