/*
 * Shows a match id, prefixed with #, under the title, plus the nickname of the opponent found in
 * PelbeBexClient.REPORT_SAMPLES for that id, with a Done button back. The samples are searched
 * again on every frame, so a sample added later appears without reopening the screen.
 */
package com.pelbebex.client.gui.screen.info;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.info.player.ReportSample;

import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_437;
import net.minecraft.class_4587;

/**
 * One played match by its id, with the opponent the report samples recorded for it.
 */
public class UserMatchInfoScreen extends RankedScreen {

    private final int matchId;

    public UserMatchInfoScreen(class_437 parent, int matchId) {
        super(parent, new class_2588("projectelo.title.match_info"));
        this.matchId = matchId;
    }

    @Override
    protected void method_25426() {
        this.addDoneButton();
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.renderBackgroundAndTitle(matrices);
        drawCenteredTextWithShadow(matrices, this.field_22793, class_2561.method_30163("#" + matchId), this.field_22789 / 2, 40, 0xFFFFFF);
        for (ReportSample sample : PelbeBexClient.REPORT_SAMPLES) {
            // Samples with no player are skipped. If several samples match, all are drawn at y 55
            // on top of each other; if none match, only the id shows.
            if (sample.getMatchId() == matchId && sample.getPlayer() != null) {
                drawCenteredTextWithShadow(matrices, this.field_22793, class_2561.method_30163("vs " + sample.getPlayer().getNickname()), this.field_22789 / 2, 55, 0xFFFFFF);
            }
        }
        super.method_25394(matrices, mouseX, mouseY, delta);
    }
}
