/*
 * A parentless warning screen with a red title, the message wrapped to the screen width less 60,
 * and Proceed and Back buttons. The only way in is check, which opens it only when the condition
 * is true. Proceed passes true to onResult, and Back, through method_25419, passes false. Neither
 * button opens a screen here, so onResult must open the next one or the player stays on this
 * screen.
 */
package com.pelbebex.client.gui.screen;

import com.pelbebex.client.gui.RankedScreenTexts;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_4587;
import net.minecraft.class_5348;

/**
 * Asks the player to confirm before going on: Proceed hands true to the callback, Back (or
 * Escape) false. The callback opens the next screen.
 */
public class WarningScreen extends RankedScreen {

    private final class_2561 message;
    private final Consumer<Boolean> onResult;

    private WarningScreen(class_2561 message, Consumer<Boolean> onResult) {
        super(null, new class_2588("projectelo.title.warning").method_27692(class_124.field_1061));
        this.message = message;
        this.onResult = onResult;
    }

    /**
     * Opens the warning when the condition holds and returns true; otherwise shows nothing, does
     * not call back and returns false.
     */
    public static boolean check(BooleanSupplier condition, Consumer<Boolean> onResult, class_2561 message) {
        // The condition is read once, at call time; a false result leaves the current screen
        // untouched.
        if (!condition.getAsBoolean()) return false;
        class_310.method_1551().method_1507(new WarningScreen(message, onResult));
        return true;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        this.method_25411(new class_4185(this.field_22789 / 2 - 102, this.field_22790 / 2 + 30, 100, 20, RankedScreenTexts.PROCEED.text(), button -> onResult.accept(true)));
        this.method_25411(new class_4185(this.field_22789 / 2 + 2, this.field_22790 / 2 + 30, 100, 20, RankedScreenTexts.BACK.text(), button -> method_25419()));
    }

    @Override
    public void method_25419() {
        // Replaces RankedScreen's return to a parent, since there is none, so every way out
        // reports false to the callback instead.
        onResult.accept(false);
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        this.drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, this.field_22790 / 2 - 40, 0xFFFFFF);
        List<class_5348> lines = this.field_22793.method_1728(message, this.field_22789 - 60);
        // Lines are 10 apart, starting at height/2 - 20, so the sixth line lands at height/2 + 30,
        // where the buttons start; messages of six or more lines run into them.
        for (int i = 0; i < lines.size(); i++) {
            this.drawCenteredTextWithShadow(matrices, this.field_22793, lines.get(i), this.field_22789 / 2, this.field_22790 / 2 - 20 + i * 10, 0xFFFFFF);
        }
        super.method_25394(matrices, mouseX, mouseY, delta);
    }
}
