/*
 * Shows the paused match's title and a spinner, with the last five shown timeline events listed
 * below as text. onAddNewTimeline receives events through TimelineUpdateListener, and each one is
 * named after the online-match player whose UUID it carries. method_25422 returns false, so the
 * screen stays until other code replaces it.
 */
package com.pelbebex.client.gui.screen.match;

import com.google.common.collect.Lists;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.info.match.MatchTimeline;
import com.pelbebex.client.info.player.OnlinePlayer;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_437;
import net.minecraft.class_4587;

import org.jetbrains.annotations.Nullable;

/**
 * Shown while the server holds the match paused ("m$pause"); "m$unpause" reopens the parent. The
 * timeline lines that arrive meanwhile are listed, as the hidden chat would show them.
 */
public class MatchPauseScreen extends RankedScreen implements TimelineUpdateListener {

    private final List<class_2561> timelineTexts = Lists.newArrayList();

    public MatchPauseScreen(@Nullable class_437 parent) {
        super(parent, new class_2588("projectelo.title.match_paused"));
    }

    @Override
    public boolean method_25422() {
        // Only the server ends the pause.
        return false;
    }

    @Override
    public void onAddNewTimeline(MatchTimeline timeline) {
        // Hidden events are dropped, as are events that arrive with no online match or whose UUID
        // matches no player.
        if (!timeline.isShown()) return;
        PelbeBexClient.getOnlineMatch().flatMap(match -> match.getPlayers().stream()
                .filter(player -> player.getUUID().equals(timeline.getUUID())).findFirst())
                .map(OnlinePlayer::getNickname).ifPresent(name -> {
                    timelineTexts.add(timeline.getText(name));
                    // Keeps at most five lines, oldest first: adding a sixth drops the one at
                    // index 0.
                    if (timelineTexts.size() > 5) timelineTexts.remove(0);
                });
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, this.field_22790 / 2 - 30, 0xFFFFFF);
        this.renderLoadingText(matrices, this.field_22789 / 2, this.field_22790 / 2 - 15);
        for (int i = 0; i < timelineTexts.size(); i++) {
            // Rows are 11 apart, starting at height/2 + 5, so the fifth row sits at height/2 + 49.
            drawCenteredTextWithShadow(matrices, this.field_22793, timelineTexts.get(i), this.field_22789 / 2, this.field_22790 / 2 + 5 + i * 11, 0xFFFFFF);
        }
        super.method_25394(matrices, mouseX, mouseY, delta);
    }
}
