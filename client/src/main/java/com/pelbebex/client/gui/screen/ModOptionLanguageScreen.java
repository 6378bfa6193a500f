/*
 * Edits two options kept by SpeedRunOption: a language code text field and an English-only toggle.
 * The field writes its trimmed text straight to GUI_LANGUAGE_CODE on every change, storing null
 * when it is blank. Turning the toggle on or off also rewrites the field, to en_us or to empty,
 * and the field's listener then stores that code, so both options move together. The field is
 * built in method_25426, which must run before method_25393 and method_25394 use it.
 */
package com.pelbebex.client.gui.screen;

import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.gui.RankedScreenTexts;
import com.pelbebex.queui.gui.widget.QueUIButtonWidget;
import com.pelbebex.queui.gui.widget.QueUIToggleButtonWidget;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_4587;

/**
 * The language of the mod's screens: a language code (empty follows the game) and English text
 * only, which also sets the code to en_us.
 */
public class ModOptionLanguageScreen extends RankedScreen {
    private class_342 codeField;

    public ModOptionLanguageScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.option.gui_language"));
    }

    @Override
    protected void method_25426() {
        this.method_25411(new QueUIButtonWidget(9, 5, 20, 20).setText("◀").setOnPress(button -> close()));
        // Placed right of centre, level with the language label drawn at height/2 - 16; the
        // 95-pixel width limits how much text is visible.
        this.codeField = new class_342(this.field_22793, this.field_22789 / 2 + 5, this.field_22790 / 2 - 22, 95, 20, new class_2585(""));
        String code = SpeedRunOption.getOption(RankedOptions.GUI_LANGUAGE_CODE);
        // A null stored code shows as an empty field.
        this.codeField.method_1852(code == null ? "" : code);
        // Whitespace-only input is saved as null, not as spaces: "  " gives null, and " de_de "
        // gives "de_de".
        this.codeField.method_1863(text -> SpeedRunOption.setOption(RankedOptions.GUI_LANGUAGE_CODE, text.trim().isEmpty() ? null : text.trim()));
        this.method_25429(this.codeField);
        this.method_25411(new QueUIToggleButtonWidget(this.field_22789 / 2 + 5, this.field_22790 / 2 + 2, 40, 20)
                .setOnOffMessage(RankedScreenTexts.ON.text(), RankedScreenTexts.OFF.text())
                .setToggleUpdater(() -> SpeedRunOption.getOption(RankedOptions.ENGLISH_TEXT_ONLY), value -> {
                    SpeedRunOption.setOption(RankedOptions.ENGLISH_TEXT_ONLY, value);
                    // Setting the text fires the listener registered above, so switching on stores
                    // en_us and switching off stores null.
                    this.codeField.method_1852(value ? "en_us" : "");
                }));
    }

    @Override
    public void method_25393() {
        super.method_25393();
        // RankedScreen only ticks text fields held in its pagination, and this field was added
        // with method_25429 instead, so it is ticked here.
        this.codeField.method_1865();
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 11, 0xFFFFFF);
        method_27535(matrices, this.field_22793, new class_2588("projectelo.option.gui_language"), this.field_22789 / 2 - 150, this.field_22790 / 2 - 16, 0xFFFFFF);
        method_27535(matrices, this.field_22793, new class_2588("projectelo.option.english_text_only"), this.field_22789 / 2 - 150, this.field_22790 / 2 + 8, 0xFFFFFF);
        // The field is not in the pagination that RankedScreen draws, so it is drawn here by hand.
        this.codeField.method_25394(matrices, mouseX, mouseY, delta);
        super.method_25394(matrices, mouseX, mouseY, delta);
    }
}
