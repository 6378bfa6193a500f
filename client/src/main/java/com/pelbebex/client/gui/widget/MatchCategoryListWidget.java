/*
 * Lists every run category from RunCategory.getCategories in 14 pixel rows and keeps the row of
 * the match option's current category selected. updateMatchInfo resyncs the selection and the
 * stored match when the room changes, and a click by a player who may manage the room writes
 * straight into that match's option.
 */
package com.pelbebex.client.gui.widget;

import com.pelbebex.client.gui.screen.match.MatchRoomScreen;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.redlimerl.speedrunigt.timer.category.RunCategory;

import net.minecraft.class_124;
import net.minecraft.class_2585;
import net.minecraft.class_310;
import net.minecraft.class_4280;
import net.minecraft.class_4587;

import org.jetbrains.annotations.Nullable;

/**
 * Picks the room's run category: a click sets it on the match option (sent when the options
 * close).
 */
public class MatchCategoryListWidget extends class_4280<MatchCategoryListWidget.Entry> {

    /**
     * Read by each Entry click, so while it is null every row ignores clicks.
     */
    @Nullable
    private OnlineMatch match;

    public MatchCategoryListWidget(class_310 client, MatchRoomScreen screen, @Nullable OnlineMatch match) {
        // Width is the screen width less 80 with method_25333 given the same 80, and the list runs
        // from y 20 to 10 above the bottom.
        super(client, screen.field_22789 - 80, screen.field_22790, 20, screen.field_22790 - 10, 14);
        this.method_25333(80);
        for (RunCategory category : RunCategory.getCategories().values()) this.method_25321(new Entry(category));
        this.updateMatchInfo(match);
    }

    public void updateMatchInfo(@Nullable OnlineMatch match) {
        this.match = match;
        // Selection is cleared first so that a null match, or a category held by no entry, leaves
        // nothing selected.
        this.method_25313(null);
        if (match != null) {
            // Entries are compared with the option's category by reference, so it has to be one of
            // the instances that getCategories returned.
            for (Entry entry : this.method_25396()) if (entry.category == match.getOption().getCategory()) this.method_25313(entry);
        }
    }

    public class Entry extends class_4280.class_4281<Entry> {
        private final RunCategory category;

        Entry(RunCategory category) {
            this.category = category;
        }

        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            // Returning false leaves the click unhandled when there is no match or canManage is
            // false; nothing is emitted here.
            if (match == null || !match.canManage()) return false;
            match.getOption().setCategory(category);
            method_25313(this);
            return true;
        }

        @Override
        public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            // The selected row uses field_1054 formatting and the rest field_1068, so the current
            // category stands out.
            field_22740.field_1772.method_27517(matrices, new class_2585(category.getID()).method_27692(method_25334() == this ? class_124.field_1054 : class_124.field_1068), x + 4, y + 2, 0xFFFFFF);
        }
    }
}
