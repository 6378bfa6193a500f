/*
 * Builds a scrolling option list in which each row binds a widget straight to a SpeedRunOption
 * through a getter and a setter, so a change is stored the moment it is made and the HUD picks it
 * up on its next render. Boolean options get a 40-wide on/off toggle and float options an 80-wide
 * slider stepped by 0.01. The two progress rows share the single SHOW_HUD_PROGRESS value, each one
 * switching one bit. Scroll and drag events reach the list before the screen's own handling, and
 * rendering goes background, list, title, then super.
 */
package com.pelbebex.client.gui.screen;

import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.gui.LiveMatchHud;
import com.pelbebex.client.gui.RankedScreenTexts;
import com.pelbebex.client.utils.EasyBitFlag;
import com.pelbebex.queui.gui.widget.QueUIButtonWidget;
import com.pelbebex.queui.gui.widget.QueUICategoryListWidget;
import com.pelbebex.queui.gui.widget.QueUISliderWidget;
import com.pelbebex.queui.gui.widget.QueUIToggleButtonWidget;
import com.redlimerl.speedrunigt.option.OptionArgument;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import net.minecraft.class_1074;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_437;
import net.minecraft.class_4587;

/**
 * Edits the live match HUD: shown or not, whose progress, position (fraction of the screen),
 * scale, opacity, status icons, player pace and scroll speed.
 */
public class LiveMatchGuiEditScreen extends RankedScreen {
    /**
     * Assigned only in method_25426, and read by the scroll, drag and render overrides, so those
     * overrides rely on the screen having been initialised first.
     */
    private QueUICategoryListWidget listWidget;

    public LiveMatchGuiEditScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.option.edit_match_live_hud"));
    }

    @Override
    protected void method_25426() {
        // Placed at 9,5 so that it sits in the strip above the list, which starts at y 20.
        this.method_25411(new QueUIButtonWidget(9, 5, 20, 20).setText("◀").setOnPress(button -> close()));
        // The list spans the full width from y 20 to the bottom, and the rows appear in the order
        // given here.
        this.listWidget = new QueUICategoryListWidget(this, 0, 20, this.field_22789, this.field_22790 - 20, 10, 100, Arrays.asList(
                toggle("projectelo.option.toggle_info_gui", RankedOptions.TOGGLE_INFO_GUI),
                progress("projectelo.option.show_hud_progress.self", LiveMatchHud.ProgressFilter.SELF),
                progress("projectelo.option.show_hud_progress.opponents", LiveMatchHud.ProgressFilter.OPPONENTS),
                slider("projectelo.option.gui_position_x", RankedOptions.INFO_GUI_POSITION_X, 0.0, 1.0),
                slider("projectelo.option.gui_position_y", RankedOptions.INFO_GUI_POSITION_Y, 0.0, 1.0),
                slider("projectelo.option.gui_scale", RankedOptions.INFO_GUI_SCALE, 0.5, 2.0),
                slider("projectelo.option.gui_opacity", RankedOptions.INFO_GUI_OPACITY, 0.0, 1.0),
                toggle("projectelo.option.show_hud_status_icon", RankedOptions.SHOW_HUD_STATUS_ICON),
                toggle("projectelo.option.show_hud_player_pace", RankedOptions.SHOW_HUD_PLAYER_PACE),
                slider("projectelo.option.hud_scroll_speed", RankedOptions.HUD_SCROLL_SPEED, 0.0, 3.0)
        ));
        this.method_25429(this.listWidget);
    }

    private static QueUICategoryListWidget.Option toggle(String key, OptionArgument<Boolean> option) {
        // The getter and setter go to the stored option on every call instead of caching it, so
        // the toggle always shows what is saved.
        return toggle(key, () -> SpeedRunOption.getOption(option), value -> SpeedRunOption.setOption(option, value));
    }

    /**
     * Switches one bit (SELF or OPPONENTS) of the progress filter.
     */
    private static QueUICategoryListWidget.Option progress(String key, int bit) {
        // The toggle's state is read from the stored filter each time; with the default filter of
        // 3, both rows read as on.
        return toggle(key, () -> SpeedRunOption.getOption(RankedOptions.SHOW_HUD_PROGRESS).isEnabled(bit), value -> {
            // The setter copies the current flags, changes only this row's bit and stores a new
            // ProgressFilter, so switching SELF off leaves the OPPONENTS bit as it was.
            EasyBitFlag flag = new EasyBitFlag(SpeedRunOption.getOption(RankedOptions.SHOW_HUD_PROGRESS).toFlags());
            flag.updateValue(bit, value);
            SpeedRunOption.setOption(RankedOptions.SHOW_HUD_PROGRESS, LiveMatchHud.ProgressFilter.fromFlags(flag));
        });
    }

    private static QueUICategoryListWidget.Option toggle(String key, BooleanSupplier getter, QueUIToggleButtonWidget.ToggleSetter setter) {
        return new QueUICategoryListWidget.Option(class_1074.method_4662(key))
                .setElement(new QueUIToggleButtonWidget(0, 0, 40, 20)
                        .setOnOffMessage(RankedScreenTexts.ON.text(), RankedScreenTexts.OFF.text())
                        .setToggleUpdater(getter, setter));
    }

    private static QueUICategoryListWidget.Option slider(String key, OptionArgument<Float> option, double min, double max) {
        // The label shows the value times 100, truncated to an int, so a scale of 1.5 reads 150%
        // and the scroll speed can read up to 300%; min and max bound the value.
        return new QueUICategoryListWidget.Option(class_1074.method_4662(key))
                .setElement(new QueUISliderWidget<>(0, 0, 80, 20, Float.class)
                        .setText(slider -> new class_2585((int) (slider.getValue() * 100) + "%"))
                        .setValueRange(min, max).setValueStep(0.01)
                        .setValueUpdater(() -> SpeedRunOption.getOption(option), value -> SpeedRunOption.setOption(option, value)));
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        // The list's result is ignored; the screen's own handling decides what is returned.
        this.listWidget.method_25401(mouseX, mouseY, amount);
        return super.method_25401(mouseX, mouseY, amount);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        // As with scrolling, the list sees the drag first and the screen's handling gives the
        // return value.
        this.listWidget.method_25403(mouseX, mouseY, button, deltaX, deltaY);
        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // The background goes first and the list next, so the title and whatever super draws end
        // up on top.
        this.method_25420(matrices);
        this.listWidget.method_25394(matrices, mouseX, mouseY, delta);
        // The title is placed at 34, 11, just right of the 20-wide back button that ends at x 29.
        method_27535(matrices, this.field_22793, this.field_22785, 34, 11, 0xFFFFFF);
        super.method_25394(matrices, mouseX, mouseY, delta);
    }
}
