/*
 * A clickable texture region scaled into the button's bounds. The region and texture sizes are
 * fixed at construction, while the hover shift can be changed at any time with setHoveredOffset
 * and is applied on each draw.
 */
package com.pelbebex.client.gui.widget;

import net.minecraft.class_2585;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_4587;

/**
 * A button drawn as a regionWidth x regionHeight region of a texture scaled into its own size;
 * while hovered the region is moved by the hovered offset. A zero region draws nothing.
 */
public class FreeSizeTexturedButtonWidget extends class_4185 {

    private final int u, v, regionWidth, regionHeight, textureWidth, textureHeight;
    private final class_2960 texture;
    /**
     * Both start at 0, so hovering changes nothing until setHoveredOffset is called.
     */
    private int hoveredU, hoveredV;

    public FreeSizeTexturedButtonWidget(int x, int y, int width, int height, int u, int v, int regionWidth, int regionHeight,
                                        class_2960 texture, int textureWidth, int textureHeight, class_4241 onPress, class_5316 tooltipSupplier) {
        super(x, y, width, height, class_2585.field_24366, onPress, tooltipSupplier);
        this.u = u;
        this.v = v;
        this.regionWidth = regionWidth;
        this.regionHeight = regionHeight;
        this.texture = texture;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
    }

    /**
     * The offset is stored as given and used only on later draws.
     */
    public void setHoveredOffset(int du, int dv) {
        this.hoveredU = du;
        this.hoveredV = dv;
    }

    @Override
    public void method_25359(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // A zero or negative region size skips the texture but still lets the hover step below
        // run.
        if (regionWidth > 0 && regionHeight > 0) {
            class_310.method_1551().method_1531().method_22813(texture);
            boolean hovered = method_25367();
            // The offset moves the source region only while hovered: u 0, v 0 with an offset of
            // (0, 20) reads from v 20 under the cursor.
            method_25293(matrices, field_22760, field_22761, field_22758, field_22759, u + (hovered ? hoveredU : 0), v + (hovered ? hoveredV : 0),
                    regionWidth, regionHeight, textureWidth, textureHeight);
        }
        if (method_25367()) method_25352(matrices, mouseX, mouseY);
    }
}
