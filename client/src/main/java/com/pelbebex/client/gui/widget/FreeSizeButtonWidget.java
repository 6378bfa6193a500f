/*
 * Builds the button picture out of strips of one texture: drawRow copies a band of texture rows as
 * a left half and a right half, and method_25359 stacks a top band, repeated middle bands and a
 * bottom band before drawing the centred label.
 */
package com.pelbebex.client.gui.widget;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_4587;

/**
 * A vanilla-looking button drawn right at any width and height: the button texture is cut into
 * left and right halves and into top, repeated middle and bottom strips.
 */
public class FreeSizeButtonWidget extends class_4185 {

    public FreeSizeButtonWidget(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        super(x, y, width, height, message, onPress);
    }

    public FreeSizeButtonWidget(int x, int y, int width, int height, class_2561 message, class_4241 onPress, class_5316 tooltipSupplier) {
        super(x, y, width, height, message, onPress, tooltipSupplier);
    }

    @Override
    public void method_25359(class_4587 matrices, int mouseX, int mouseY, float delta) {
        class_310 client = class_310.method_1551();
        client.method_1531().method_22813(field_22757);
        // Chooses one of three 20-row states of the texture from field_22763 and method_25367,
        // giving v 46, 66 or 86.
        int v = 46 + (!field_22763 ? 0 : method_25367() ? 2 : 1) * 20;
        // Top and bottom bands take at most 10 rows each: height 15 gives 7 and 8 with no middle,
        // and height 50 gives 10 and 10 with middle strips of 14, 14 and 2.
        int top = Math.min(field_22759 / 2, 10), bottom = Math.min(field_22759 - field_22759 / 2, 10);
        drawRow(matrices, field_22761, v, top);
        // Middle strips are read from v + 3 on, at most 14 rows at a time, and the last one is cut
        // short where the bottom band begins.
        for (int dy = top; dy < field_22759 - bottom; dy += 14) {
            drawRow(matrices, field_22761 + dy, v + 3, Math.min(14, field_22759 - bottom - dy));
        }
        // The bottom band reads the last rows of the 20-row state, so it ends at that state's
        // final row.
        drawRow(matrices, field_22761 + field_22759 - bottom, v + 20 - bottom, bottom);
        method_27534(matrices, client.field_1772, method_25369(), field_22760 + field_22758 / 2, field_22761 + (field_22759 - 8) / 2, field_22763 ? 0xFFFFFF : 0xA0A0A0);
        if (method_25367()) method_25352(matrices, mouseX, mouseY);
    }

    private void drawRow(class_4587 matrices, int y, int v, int rows) {
        int left = field_22758 / 2;
        method_25302(matrices, field_22760, y, 0, v, left, rows);
        // The right half is copied from the far end of the 200-wide strip: width 98 copies u 0 to
        // 49 and u 151 to 200, and an odd width 99 puts the extra column on the right.
        method_25302(matrices, field_22760 + left, y, 200 - (field_22758 - left), v, field_22758 - left, rows);
    }
}
