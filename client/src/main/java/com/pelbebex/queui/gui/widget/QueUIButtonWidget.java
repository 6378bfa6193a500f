/*
 * A class_339 button whose label comes from a supplier read on every method_25369 call. A press
 * runs a consumer that is given the button. The label defaults to empty text and the press to a
 * no-op, so an unconfigured button does nothing.
 */
package com.pelbebex.queui.gui.widget;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_339;

/**
 * A plain button whose label may be re-read on every frame.
 */
public class QueUIButtonWidget extends class_339 {

    private Supplier<class_2561> text = () -> class_2585.field_24366;
    private Consumer<QueUIButtonWidget> onPress = button -> {};

    public QueUIButtonWidget(int x, int y, int width, int height) {
        super(x, y, width, height, class_2585.field_24366);
    }

    public QueUIButtonWidget setText(String text) {
        // Builds the text once, so every later read returns the same object.
        class_2561 fixed = new class_2585(text);
        return setText(() -> fixed);
    }

    public QueUIButtonWidget setText(Supplier<class_2561> text) {
        this.text = text;
        return this;
    }

    public QueUIButtonWidget setOnPress(Consumer<QueUIButtonWidget> onPress) {
        this.onPress = onPress;
        return this;
    }

    @Override
    public class_2561 method_25369() {
        return text.get();
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {
        // The mouse position is not passed on; the consumer gets only the button.
        onPress.accept(this);
    }
}
