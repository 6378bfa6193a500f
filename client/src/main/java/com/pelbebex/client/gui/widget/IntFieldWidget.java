package com.pelbebex.client.gui.widget;

import java.util.function.Consumer;

import net.minecraft.class_2585;
import net.minecraft.class_327;
import net.minecraft.class_342;

/**
 * A text field for a whole number: only digits can be typed, a value out of [min, max] is
 * replaced by the nearest bound, and each valid value goes to the consumer.
 */
public class IntFieldWidget extends class_342 {

    private int minValue = Integer.MIN_VALUE, maxValue = Integer.MAX_VALUE;

    public IntFieldWidget(class_327 textRenderer, int x, int y, int width, int height, Consumer<Integer> valueConsumer) {
        super(textRenderer, x, y, width, height, class_2585.field_24366);
        // At most 9 digits so parseInt cannot overflow int, with an optional leading minus.
        this.method_1890(text -> text.matches("-?\\d{0,9}"));
        this.method_1863(text -> {
            // Still being typed; nothing goes to the consumer.
            if (text.isEmpty() || text.equals("-")) return;
            int value = Integer.parseInt(text);
            int clamped = Math.max(minValue, Math.min(maxValue, value));
            // Setting the text re-runs this listener, which then passes the clamped value on; e.g.
            // max 100, typing 150 ends with 100 sent.
            if (clamped != value) this.method_1852(String.valueOf(clamped));
            else valueConsumer.accept(value);
        });
    }

    /**
     * Setting a bound does not re-check the current text.
     */
    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setValue(int value) {
        this.method_1852(String.valueOf(value));
    }
}
