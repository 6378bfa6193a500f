/*
 * Builds the option rows from the MatchOption of the given match and ties each control to a setter
 * on that option, so every edit changes it at once. updateEntries can run again to rebuild the
 * rows for another match, and a null match leaves no rows. Each ToolTipEntry pairs a label and a
 * description with one control, which it moves to the row's right edge whenever the row is drawn.
 */
package com.pelbebex.client.gui.widget;

import com.google.common.collect.Lists;
import com.pelbebex.client.gui.RankedScreenTexts;
import com.pelbebex.client.gui.screen.match.MatchRoomScreen;
import com.pelbebex.client.info.match.online.MatchFlag;
import com.pelbebex.client.info.match.online.MatchOption;
import com.pelbebex.client.info.match.online.OnlineMatch;

import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4265;
import net.minecraft.class_4587;
import net.minecraft.class_5348;

import org.jetbrains.annotations.Nullable;

/**
 * The room option rows beside the option tabs. With flags, one on/off row per match flag (the
 * rules page); without, the misc values: room name, command, waiting image URL, time limit, time
 * attack, lower dragon node height and chat slowmode. Rows write into the match option, which the
 * room sends when the options close.
 */
public class MatchOptionListWidget extends class_4265<MatchOptionListWidget.ToolTipEntry> {

    private final class_310 client;
    /**
     * Fixed at construction: true builds one flag row per MatchFlag.Type, false the misc value
     * rows.
     */
    private final boolean flags;

    public MatchOptionListWidget(class_310 client, MatchRoomScreen screen, @Nullable OnlineMatch match, boolean flags) {
        // Width is the screen width less 80 with method_25333 given the same 80, and rows are 24
        // high from y 20 to 10 above the bottom.
        super(client, screen.field_22789 - 80, screen.field_22790, 20, screen.field_22790 - 10, 24);
        this.method_25333(80);
        this.client = client;
        this.flags = flags;
        this.updateEntries(match);
    }

    public void updateEntries(@Nullable OnlineMatch match) {
        this.method_25339();
        // A null match adds no rows.
        if (match == null) return;
        // Every row's setter closes over this one option object.
        MatchOption option = match.getOption();
        if (flags) {
            for (MatchFlag.Type type : MatchFlag.Type.values()) {
                String key = "projectelo.match_flag." + type.name().toLowerCase(Locale.ROOT);
                class_4185 button = new class_4185(0, 0, 40, 20, class_2585.field_24366, b -> {
                    // A type's ordinal is its bit across the two flag words.
                    int[] words = {option.getFlag().getFlagValue(0), option.getFlag().getFlagValue(1)};
                    // Both words are read fresh on each click and one bit flipped: ordinal 5
                    // toggles bit 5 of word 0, ordinal 35 bit 3 of word 1. This indexing holds
                    // only while MatchFlag.Type has at most 64 values.
                    words[type.ordinal() / 32] ^= 1 << (type.ordinal() % 32);
                    option.getFlag().setFlagValue(words[0], words[1]);
                    // The label is read back from isEnableFlag after the write, so it shows what
                    // the flag object reports.
                    b.method_25355(onOff(option.getFlag().isEnableFlag(type)));
                });
                // Sets the label the row starts with, before any click.
                button.method_25355(onOff(option.getFlag().isEnableFlag(type)));
                this.method_25321(new ToolTipEntry(new class_2588(key), new class_2588(key + ".description"), button));
            }
        } else {
            // Room name allows 32 characters, while command and waiting image URL allow 256.
            this.method_25321(textRow("room_name", option.getRoomName(), 32, option::setRoomName));
            this.method_25321(textRow("command", option.getCommand(), 256, option::setCommand));
            this.method_25321(textRow("waiting_image_url", option.getWaitingImageUrl(), 256, option::setWaitingImageUrl));
            this.method_25321(timeRow("time_limit", option.getTimeLimit(), option::setTimeLimit));
            this.method_25321(timeRow("time_attack", option.getTimeAttack(), option::setTimeAttack));
            // IntFieldWidget limits lower node height to 0 to 5 and slowmode to 1 to 60.
            this.method_25321(intRow("lower_node_height", option.getLowerNodeHeight(), 0, 5, option::setLowerNodeHeight));
            this.method_25321(intRow("slowmode_time", option.getSlowmodeTime(), 1, 60, option::setSlowmodeTime));
        }
    }

    private static class_2561 onOff(boolean on) {
        return on ? RankedScreenTexts.ON.text().method_27692(class_124.field_1060) : RankedScreenTexts.OFF.text().method_27692(class_124.field_1061);
    }

    private static class_2561 label(String name) {
        return new class_2588("projectelo.text.room_option." + name);
    }

    private static class_2561 tooltip(String name) {
        return new class_2588("projectelo.text.room_option." + name + ".description");
    }

    /**
     * Empty text stores null.
     */
    private ToolTipEntry textRow(String name, @Nullable String value, int maxLength, Consumer<String> setter) {
        class_342 field = new class_342(client.field_1772, 0, 0, 120, 18, label(name));
        field.method_1880(maxLength);
        // The stored text is set before the listener is attached, so building a row does not call
        // the setter; a null value shows as empty.
        field.method_1852(value == null ? "" : value);
        // Stores the trimmed text, so "  Speed  " becomes "Speed" and text made only of spaces
        // stores null.
        field.method_1863(text -> setter.accept(text.trim().isEmpty() ? null : text.trim()));
        return new ToolTipEntry(label(name), tooltip(name), field);
    }

    /**
     * An empty or invalid time stores 0 (no limit).
     */
    private ToolTipEntry timeRow(String name, int seconds, Consumer<Integer> setter) {
        TimeFormatFieldWidget field = new TimeFormatFieldWidget(client.field_1772, 0, 0, 120, 18, value -> setter.accept(value != null ? value : 0));
        field.setTime(seconds);
        return new ToolTipEntry(label(name), tooltip(name), field);
    }

    private ToolTipEntry intRow(String name, int value, int min, int max, Consumer<Integer> setter) {
        // Bounds are set before setValue, so the stored value is checked against this row's range:
        // a stored lower node height of 7 shows as 5.
        IntFieldWidget field = new IntFieldWidget(client.field_1772, 0, 0, 40, 18, setter);
        field.setMinValue(min);
        field.setMaxValue(max);
        field.setValue(value);
        return new ToolTipEntry(label(name), tooltip(name), field);
    }

    /**
     * One row: a label on the left, one control on the right and an optional description.
     */
    public class ToolTipEntry extends class_4265.class_4266<ToolTipEntry> {
        private final class_2561 label;
        private final class_5348 tooltip;
        private final class_339 element;

        ToolTipEntry(class_2561 label, @Nullable class_5348 tooltip, class_339 element) {
            this.label = label;
            this.tooltip = tooltip;
            this.element = element;
        }

        /**
         * The row never draws this itself; it is only handed to callers.
         */
        @Nullable
        public class_5348 getTooltip() {
            return tooltip;
        }

        @Override
        public List<? extends class_364> method_25396() {
            // Only the control takes input; the label is plain drawn text.
            return Lists.newArrayList(element);
        }

        @Override
        public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            client.field_1772.method_27517(matrices, label, x + 4, y + 6, 0xFFFFFF);
            // The control is right-aligned 4 pixels in from the row's edge and 1 below its top,
            // and it is set again on every draw because it was built at 0,0.
            element.field_22760 = x + entryWidth - element.method_25368() - 4;
            element.field_22761 = y + 1;
            element.method_25394(matrices, mouseX, mouseY, tickDelta);
        }
    }
}
