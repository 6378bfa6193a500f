/*
 * A screen with no state of its own: method_25426 only adds RankedScreen's done button, and each
 * frame draws the background and the weekly race title before the inherited drawing.
 */
package com.pelbebex.client.gui.screen.race;

import com.pelbebex.client.gui.screen.RankedScreen;

import net.minecraft.class_2588;
import net.minecraft.class_437;
import net.minecraft.class_4587;

/**
 * The weekly race page of the match menu.
 */
public class RaceInfoScreen extends RankedScreen {

    public RaceInfoScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.title.weekly_race"));
    }

    @Override
    protected void method_25426() {
        this.addDoneButton();
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.renderBackgroundAndTitle(matrices);
        super.method_25394(matrices, mouseX, mouseY, delta);
    }
}
