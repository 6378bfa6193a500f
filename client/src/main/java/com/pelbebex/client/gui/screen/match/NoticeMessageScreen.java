/*
 * Lays out a wrapped message around the vertical centre with one shared button row under it.
 * method_25426 wraps the text, works out that row's y and places the Back button and, when given,
 * the side button in it; method_25394 draws the lines from the same count. Only method_25426 fills
 * lines, so it has to run before the first draw.
 */
package com.pelbebex.client.gui.screen.match;

import com.pelbebex.client.gui.RankedScreenTexts;
import com.pelbebex.client.gui.screen.RankedScreen;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5348;

import org.jetbrains.annotations.Nullable;

/**
 * Shows a message of one or more lines with a Back button to the parent, and beside it the side
 * button when one is given (laid out here, whatever size it was made with).
 */
public class NoticeMessageScreen extends RankedScreen {

    private final class_2561 message;
    @Nullable private final class_4185 sideButton;
    private List<class_5348> lines;

    public NoticeMessageScreen(class_437 parent, class_2561 message, @Nullable class_4185 sideButton) {
        super(parent, class_2585.field_24366);
        this.message = message;
        this.sideButton = sideButton;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // The wrap width leaves 25 pixels free on each side of the screen.
        this.lines = this.field_22793.method_1728(message, this.field_22789 - 50);
        // The row sits 10 below the text block and never lower than 25 above the bottom: at height
        // 240, 3 lines give min(120 + 15 + 10, 215) = 145, and 40 lines are capped at 215.
        int buttonY = Math.min(this.field_22790 / 2 + lines.size() * 5 + 10, this.field_22790 - 25);
        if (sideButton == null) {
            this.method_25411(new class_4185(this.field_22789 / 2 - 100, buttonY, 200, 20, RankedScreenTexts.BACK.text(), button -> method_25419()));
        } else {
            this.method_25411(new class_4185(this.field_22789 / 2 - 100, buttonY, 98, 20, RankedScreenTexts.BACK.text(), button -> method_25419()));
            // Whatever size it was built with, the side button is moved and resized into the right
            // half: Back spans width/2 - 100 to width/2 - 2 and the side button width/2 + 2 to
            // width/2 + 100, leaving a 4 pixel gap.
            sideButton.field_22760 = this.field_22789 / 2 + 2;
            sideButton.field_22761 = buttonY;
            sideButton.method_25358(98);
            sideButton.field_22759 = 20;
            this.method_25411(sideButton);
        }
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        // Each line takes 10 pixels, so the block starts half its height above the centre: 3 lines
        // at height 240 are drawn at 105, 115 and 125.
        int top = this.field_22790 / 2 - lines.size() * 5;
        for (int i = 0; i < lines.size(); i++) {
            this.drawCenteredTextWithShadow(matrices, this.field_22793, lines.get(i), this.field_22789 / 2, top + i * 10, 0xFFFFFF);
        }
        super.method_25394(matrices, mouseX, mouseY, delta);
    }
}
