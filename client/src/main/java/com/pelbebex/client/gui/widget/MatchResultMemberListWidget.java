/*
 * Lists a match's players in result order and draws each one as a numbered row. updatePlayerList
 * builds the rows from a sorted copy of the players. Each row reads the player's completion from
 * the match's play log every time it is drawn, so the time or status it shows reflects the log at
 * draw time.
 */
package com.pelbebex.client.gui.widget;

import com.google.common.collect.Lists;
import com.pelbebex.client.gui.screen.match.MatchResultScreen;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;

import java.util.Comparator;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_4280;
import net.minecraft.class_4587;
import net.minecraft.class_5250;

/**
 * The private room's result table: finishers first by completion time, then the others with their
 * status.
 */
public class MatchResultMemberListWidget extends class_4280<MatchResultMemberListWidget.Entry> {

    /**
     * Source of each player's play log, used both for sorting and for every row's text.
     */
    private final OnlineMatch match;

    public MatchResultMemberListWidget(class_310 client, MatchResultScreen screen, OnlineMatch match) {
        super(client, screen.field_22789 / 2, screen.field_22790, 50, screen.field_22790 - 40, 12);
        this.match = match;
    }

    public void updatePlayerList(List<OnlinePlayer> players) {
        // Sorts a copy, so the caller's list keeps its own order.
        List<OnlinePlayer> sorted = Lists.newArrayList(players);
        // A completion that is not positive sorts last through Long.MAX_VALUE. For example,
        // completions 90000, 0 and 75000 come out as 75000, 90000, then the 0. The sort is stable,
        // so unfinished players keep their given order among themselves.
        sorted.sort(Comparator.comparingLong(player -> {
            long completion = match.getPlayLog(player).getCompletion();
            return completion > 0 ? completion : Long.MAX_VALUE;
        }));
        this.method_25339();
        for (OnlinePlayer player : sorted) this.method_25321(new Entry(player));
    }

    public class Entry extends class_4280.class_4281<Entry> {
        private final OnlinePlayer player;

        Entry(OnlinePlayer player) {
            this.player = player;
        }

        @Override
        public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            long completion = match.getPlayLog(player).getCompletion();
            // The rank is the row index plus one, matching the sorted order. A positive completion
            // shows as a formatted time; otherwise the row shows the status key
            // projectelo.player.status.<lowercase status name>.
            class_5250 text = new class_2585((index + 1) + ". " + player.getNickname() + "  ").method_10852(completion > 0
                    ? new class_2585(InGameTimerUtils.timeToStringFormat(completion)).method_27692(class_124.field_1054)
                    : new class_2588("projectelo.player.status." + player.getStatus().name().toLowerCase()).method_27692(class_124.field_1080));
            field_22740.field_1772.method_27517(matrices, text, x, y + 1, 0xFFFFFF);
        }
    }
}
