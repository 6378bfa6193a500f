/*
 * Offers one toggle, bound to the NARRATOR_HOTKEY option through SpeedRunOption, next to its label
 * with the key combination appended. A top-left arrow closes back to the parent. The toggle reads
 * the option through its supplier and writes each change straight back, so there is no separate
 * apply step.
 */
package com.pelbebex.client.gui.screen.keybinding;

import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.gui.RankedScreenTexts;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.queui.gui.widget.QueUIButtonWidget;
import com.pelbebex.queui.gui.widget.QueUIToggleButtonWidget;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import net.minecraft.class_2588;
import net.minecraft.class_437;
import net.minecraft.class_4587;

/**
 * The mod's controls. Its only hotkey is the narrator hotkey (Ctrl + B), switched on or off here.
 */
public class KeyBindingScreen extends RankedScreen {

    public KeyBindingScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.button.ranked_controls"));
    }

    @Override
    protected void method_25426() {
        this.method_25411(new QueUIButtonWidget(9, 5, 20, 20).setText("◀").setOnPress(button -> close()));
        this.method_25411(new QueUIToggleButtonWidget(this.field_22789 / 2 + 60, 40, 40, 20)
                .setOnOffMessage(RankedScreenTexts.ON.text(), RankedScreenTexts.OFF.text())
                .setToggleUpdater(() -> SpeedRunOption.getOption(RankedOptions.NARRATOR_HOTKEY), value -> SpeedRunOption.setOption(RankedOptions.NARRATOR_HOTKEY, value)));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        // The title starts at x 34, just right of the 20-wide arrow at x 9, instead of being
        // centred.
        method_27535(matrices, this.field_22793, this.field_22785, 34, 11, 0xFFFFFF);
        // The label at y 46 lines up with the middle of the 20-high toggle placed at y 40.
        method_27535(matrices, this.field_22793, new class_2588("projectelo.option.narrator_hotkey").method_27693(" (Ctrl + B)"), this.field_22789 / 2 - 100, 46, 0xFFFFFF);
        super.method_25394(matrices, mouseX, mouseY, delta);
    }
}
