/*
 * Lays out and draws a bordered tooltip from a fixed list of lines. The Builder collects the
 * texts, position, wrap width and first-line gap. build() wraps the texts with the screen's text
 * renderer and falls back to the mouse position, so the lines and position are fixed once built.
 * render() sizes the box from the widest line, clamps it to a 4-pixel margin and draws the border
 * and text.
 */
package com.pelbebex.queui.gui.overlay;

import com.google.common.collect.Lists;
import com.pelbebex.client.gui.screen.RankedScreen;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_5348;

/**
 * A tooltip box drawn over a whole screen: at the mouse unless placed, wrapped unless told not
 * to, with a gap under the first line, and always kept inside the screen.
 */
public class TooltipOverlay {

    private final RankedScreen screen;
    private final List<class_5348> lines;
    private final int x, y, firstLinePadding;

    private TooltipOverlay(RankedScreen screen, List<class_5348> lines, int x, int y, int firstLinePadding) {
        this.screen = screen;
        this.lines = lines;
        this.x = x;
        this.y = y;
        this.firstLinePadding = firstLinePadding;
    }

    public void render(class_4587 matrices) {
        if (lines.isEmpty()) return;
        class_327 textRenderer = screen.getClient().field_1772;
        int width = 0;
        for (class_5348 line : lines) width = Math.max(width, textRenderer.method_27525(line));
        // Lines are 10 pixels apart and the last line's 2-pixel trailing gap is dropped. The
        // first-line gap counts only when a second line follows. For example, 3 lines with a gap
        // of 2 give 30 - 2 + 2 = 30.
        int height = lines.size() * 10 - 2 + (lines.size() > 1 ? firstLinePadding : 0);
        // Clamps the box with a 4-pixel margin. On a 320-wide screen, a 100-wide box asked for at
        // x 250 moves to 216. When the box is wider than the screen minus 8, the outer max wins
        // and the box starts at 4.
        int left = Math.max(4, Math.min(x, screen.field_22789 - width - 4));
        int top = Math.max(4, Math.min(y, screen.field_22790 - height - 4));
        // Three nested fills, each one pixel smaller, leave a one-pixel ring of 0x505000FF between
        // the outer dark edge and the dark body.
        class_332.method_25294(matrices, left - 3, top - 3, left + width + 3, top + height + 3, 0xF0100010);
        class_332.method_25294(matrices, left - 2, top - 2, left + width + 2, top + height + 2, 0x505000FF);
        class_332.method_25294(matrices, left - 1, top - 1, left + width + 1, top + height + 1, 0xF0100010);
        int lineY = top;
        for (int i = 0; i < lines.size(); i++) {
            textRenderer.method_27517(matrices, lines.get(i), left, lineY, 0xFFFFFF);
            // The gap is added only after the first line, matching the height computed above.
            lineY += 10 + (i == 0 ? firstLinePadding : 0);
        }
    }

    public static class Builder {
        private final List<class_5348> texts = Lists.newArrayList();
        /**
         * Null means build() falls back to the mouse position.
         */
        private Integer x, y;
        private int wrapWidth = 200;
        private boolean wrap = true;
        private int firstLinePadding = 2;

        public Builder setText(class_2561 text) {
            // Replaces any earlier texts rather than appending to them.
            texts.clear();
            texts.add(text);
            return this;
        }

        public Builder setTexts(List<? extends class_5348> texts) {
            this.texts.clear();
            this.texts.addAll(texts);
            return this;
        }

        public Builder setPosition(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder setWrapWidth(int wrapWidth) {
            this.wrapWidth = wrapWidth;
            return this;
        }

        public Builder disableWrap() {
            this.wrap = false;
            return this;
        }

        public Builder setFirstLinePaddingHeight(int height) {
            this.firstLinePadding = height;
            return this;
        }

        public Builder disableFirstLinePadding() {
            return setFirstLinePaddingHeight(0);
        }

        public TooltipOverlay build(RankedScreen screen) {
            List<class_5348> lines = Lists.newArrayList();
            for (class_5348 text : texts) {
                if (wrap) lines.addAll(screen.getClient().field_1772.method_1728(text, wrapWidth));
                else lines.add(text);
            }
            // Without a set position, the box starts 12 pixels right of and 12 above the mouse,
            // read when build() runs.
            return new TooltipOverlay(screen, lines, x != null ? x : screen.getMouseX() + 12, y != null ? y : screen.getMouseY() - 12, firstLinePadding);
        }
    }
}
