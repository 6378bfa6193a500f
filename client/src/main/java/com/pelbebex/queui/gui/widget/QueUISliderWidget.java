/*
 * Holds a double value that press and drag set from the mouse's horizontal position, mapped into
 * min..max and snapped to step when step is positive. Only a changed value reaches the setter,
 * converted by getValue. Rendering maps the value back to a handle position over the same inset
 * track.
 */
package com.pelbebex.queui.gui.widget;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_4587;

/**
 * A slider over a number range, optionally in steps; the value is read once from the updater's
 * getter and every change is handed to its setter.
 */
public class QueUISliderWidget<T extends Number> extends class_339 {

    private final Class<T> type;
    private double min = 0, max = 1, step = 0, value = 0;
    /**
     * The default label shows getValue as text. The function is applied to the widget each time
     * the message is asked for.
     */
    private Function<QueUISliderWidget<T>, class_2561> text = slider -> new class_2585(String.valueOf(slider.getValue()));
    private Consumer<T> setter;

    public QueUISliderWidget(int x, int y, int width, int height, Class<T> type) {
        super(x, y, width, height, class_2585.field_24366);
        this.type = type;
    }

    public QueUISliderWidget<T> setText(Function<QueUISliderWidget<T>, class_2561> text) {
        this.text = text;
        return this;
    }

    public QueUISliderWidget<T> setValueRange(double min, double max) {
        this.min = min;
        this.max = max;
        return this;
    }

    public QueUISliderWidget<T> setValueStep(double step) {
        this.step = step;
        return this;
    }

    public QueUISliderWidget<T> setValueUpdater(Supplier<T> getter, Consumer<T> setter) {
        // The getter is read only here, so later outside changes are not seen, and nothing clamps
        // the value to the range.
        this.value = getter.get().doubleValue();
        this.setter = setter;
        return this;
    }

    public T getValue() {
        // Integer rounds half up, so 2.5 gives 3; Float narrows the double.
        if (type == Integer.class) return type.cast((int) Math.round(value));
        if (type == Float.class) return type.cast((float) value);
        return type.cast(value);
    }

    private void setFromMouse(double mouseX) {
        // The track is inset 4 pixels on each side, matching the 8-pixel handle; e.g. field_22760
        // 10, field_22758 108 and mouse 64 give (64-14)/100 = 0.5.
        double ratio = Math.max(0, Math.min(1, (mouseX - (field_22760 + 4)) / (field_22758 - 8)));
        double newValue = min + ratio * (max - min);
        // Steps count from min: with min 0, max 10, ratio 0.5 and step 3, 5/3 rounds to 2, giving
        // 6. Math.min stops a rounded-up last step from passing max.
        if (step > 0) newValue = Math.min(max, min + Math.round((newValue - min) / step) * step);
        if (newValue != value) {
            value = newValue;
            if (setter != null) setter.accept(getValue());
        }
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {
        setFromMouse(mouseX);
    }

    @Override
    protected void method_25349(double mouseX, double mouseY, double deltaX, double deltaY) {
        setFromMouse(mouseX);
    }

    @Override
    public class_2561 method_25369() {
        return text.apply(this);
    }

    @Override
    public void method_25359(class_4587 matrices, int mouseX, int mouseY, float delta) {
        class_310.method_1551().method_1531().method_22813(field_22757);
        method_25302(matrices, field_22760, field_22761, 0, 46, field_22758 / 2, field_22759);
        // The right half is taken from the end of the 200-wide texture row, so with width 150 the
        // halves use u 0..75 and 125..200.
        method_25302(matrices, field_22760 + field_22758 / 2, field_22761, 200 - (field_22758 - field_22758 / 2), 46, field_22758 - field_22758 / 2, field_22759);
        // An empty range, where max is not above min, puts the handle at the left end.
        int handleX = field_22760 + (int) ((max > min ? (value - min) / (max - min) : 0) * (field_22758 - 8));
        int handleV = method_25367() ? 86 : 66;
        method_25302(matrices, handleX, field_22761, 0, handleV, 4, 20);
        method_25302(matrices, handleX + 4, field_22761, 196, handleV, 4, 20);
        method_27534(matrices, class_310.method_1551().field_1772, method_25369(), field_22760 + field_22758 / 2, field_22761 + (field_22759 - 8) / 2, field_22763 ? 0xFFFFFF : 0xA0A0A0);
    }
}
