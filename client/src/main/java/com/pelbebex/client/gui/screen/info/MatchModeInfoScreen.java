/*
 * Shows one match type's description, with its translated key as the title and a Done button back
 * to the parent. The description is split on newlines, and each piece is wrapped to the width less
 * 40. Every resulting line is drawn 10 pixels lower, starting at y 40.
 */
package com.pelbebex.client.gui.screen.info;

import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.info.match.MatchType;

import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5348;

/**
 * The description of one match type, opened by right-clicking its button in the match menu.
 */
public class MatchModeInfoScreen extends RankedScreen {

    private final MatchType matchType;

    public MatchModeInfoScreen(class_437 parent, MatchType matchType) {
        super(parent, new class_2588(matchType.getKey()));
        this.matchType = matchType;
    }

    @Override
    protected void method_25426() {
        // No super call is needed for the page state, because RankedScreen resets its pages in
        // method_25423.
        this.addDoneButton();
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.renderBackgroundAndTitle(matrices);
        int y = 40;
        for (String line : matchType.getDescription().split("\n")) {
            for (class_5348 wrapped : this.field_22793.method_1728(class_2561.method_30163(line), this.field_22789 - 40)) {
                drawCenteredTextWithShadow(matrices, this.field_22793, wrapped, this.field_22789 / 2, y, 0xFFFFFF);
                y += 10;
            }
        }
        super.method_25394(matrices, mouseX, mouseY, delta);
    }
}
