/*
 * A clickable on/off widget whose state comes from the getter when one is set, and otherwise from
 * its own field. A click computes the opposite state, stores it, passes it to the setter and then
 * runs the press action, so the action runs after the setter has been told. The label swaps
 * between the on and off messages. The UNDER_BORDER decoration replaces the inherited drawing with
 * two fills and aligned text, and an icon renderer draws on top of either look.
 */
package com.pelbebex.queui.gui.widget;

import com.mojang.blaze3d.systems.RenderSystem;
import com.pelbebex.queui.type.AlignmentDirection;

import java.util.function.BooleanSupplier;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_4587;

/**
 * An on/off button. With a toggle updater the getter is the state and a click hands the new
 * state to the setter; otherwise the button keeps its own state. A click then runs the press
 * action. Setters return the widget itself (T).
 */
@SuppressWarnings("unchecked")
public class QueUIToggleButtonWidget<T extends QueUIToggleButtonWidget<T>> extends class_339 {

    /**
     * These are the default labels shared by every instance; setOnOffMessage replaces them per
     * widget.
     */
    public static final class_2561 ON_TEXT = new class_2585("ON").method_27692(class_124.field_1060);
    public static final class_2561 OFF_TEXT = new class_2585("OFF").method_27692(class_124.field_1061);

    /**
     * This is the widget's own state, which isToggle reads only when no getter is set, though a
     * click writes it either way.
     */
    private boolean toggle;
    private class_2561 onMessage = ON_TEXT, offMessage = OFF_TEXT;
    private BooleanSupplier getter;
    private ToggleSetter setter;
    private PressAction onPress;
    private DecorationType decorationType;
    private int iconWidth, iconHeight;
    private IconRenderer iconRenderer;
    private AlignmentDirection iconAlignment, textAlignment;

    public QueUIToggleButtonWidget(int x, int y, int width, int height) {
        super(x, y, width, height, class_2585.field_24366);
    }

    public boolean isToggle() {
        // Once a getter is set it takes precedence, so setToggle has no visible effect while one
        // is present.
        return getter != null ? getter.getAsBoolean() : toggle;
    }

    public T setToggle(boolean toggle) {
        this.toggle = toggle;
        // The unchecked cast to the self type T lets chained setters keep the subclass type, so T
        // must be the widget's own class.
        return (T) this;
    }

    public T setOnOffMessage(class_2561 on, class_2561 off) {
        this.onMessage = on;
        this.offMessage = off;
        return (T) this;
    }

    public T setToggleUpdater(BooleanSupplier getter, ToggleSetter setter) {
        this.getter = getter;
        this.setter = setter;
        return (T) this;
    }

    public T setActive(boolean active) {
        this.field_22763 = active;
        return (T) this;
    }

    public T setDecorationType(DecorationType decorationType) {
        this.decorationType = decorationType;
        return (T) this;
    }

    public T setIconDimension(int width, int height) {
        this.iconWidth = width;
        this.iconHeight = height;
        return (T) this;
    }

    public T setIconRenderer(IconRenderer iconRenderer) {
        this.iconRenderer = iconRenderer;
        return (T) this;
    }

    public T setIconTextAlignment(AlignmentDirection icon, AlignmentDirection text) {
        this.iconAlignment = icon;
        this.textAlignment = text;
        return (T) this;
    }

    public T setOnPress(PressAction onPress) {
        this.onPress = onPress;
        return (T) this;
    }

    @Override
    public class_2561 method_25369() {
        return isToggle() ? onMessage : offMessage;
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {
        // With a getter, the new state is the opposite of what the getter reports now, not of the
        // stored field.
        boolean value = !isToggle();
        this.toggle = value;
        if (setter != null) setter.accept(value);
        if (onPress != null) onPress.onPress(this);
    }

    @Override
    public void method_25359(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // A null decoration type, the default, also takes the inherited drawing path.
        if (decorationType != DecorationType.UNDER_BORDER) {
            super.method_25359(matrices, mouseX, mouseY, delta);
        } else {
            // The background fill changes while method_25367 is true. The next fill is a 2-pixel
            // bar along the bottom edge whose colour shows the state.
            method_25294(matrices, field_22760, field_22761, field_22760 + field_22758, field_22761 + field_22759, method_25367() ? 0x50FFFFFF : 0x30000000);
            method_25294(matrices, field_22760, field_22761 + field_22759 - 2, field_22760 + field_22758, field_22761 + field_22759, isToggle() ? 0xFF55FF55 : 0xFF404040);
            // For height 20, BOTTOM puts the text at y+8 and TOP at y+4, and any other alignment,
            // null included, centres it at y+(20-8)/2 = y+6.
            int textY = textAlignment == AlignmentDirection.BOTTOM ? field_22761 + field_22759 - 12
                    : textAlignment == AlignmentDirection.TOP ? field_22761 + 4 : field_22761 + (field_22759 - 8) / 2;
            method_27534(matrices, class_310.method_1551().field_1772, method_25369(), field_22760 + field_22758 / 2, textY, field_22763 ? 0xFFFFFF : 0xA0A0A0);
        }
        if (iconRenderer != null) {
            // The icon is always centred horizontally. Vertically it follows iconAlignment with a
            // 4-pixel margin, or is centred when the alignment is neither TOP nor BOTTOM.
            int iconX = field_22760 + (field_22758 - iconWidth) / 2;
            int iconY = iconAlignment == AlignmentDirection.TOP ? field_22761 + 4
                    : iconAlignment == AlignmentDirection.BOTTOM ? field_22761 + field_22759 - iconHeight - 4 : field_22761 + (field_22759 - iconHeight) / 2;
            // The translation goes on the RenderSystem matrix, not on matrices, and is popped
            // right after so later drawing is not shifted.
            RenderSystem.pushMatrix();
            RenderSystem.translatef(iconX, iconY, 0);
            iconRenderer.render(this, matrices, mouseX - iconX, mouseY - iconY, mouseX, mouseY);
            RenderSystem.popMatrix();
        }
    }

    public enum DecorationType {
        UNDER_BORDER
    }

    public interface ToggleSetter {
        void accept(boolean value);
    }

    public interface PressAction {
        void onPress(QueUIToggleButtonWidget<?> widget);
    }

    /**
     * Draws the icon at 0,0 (already moved to its place); also gets the raw mouse position.
     */
    public interface IconRenderer {
        void render(QueUIToggleButtonWidget<?> widget, class_4587 matrices, int mouseX, int mouseY, int rawX, int rawY);
    }
}
