/*
 * Maps each bastion type to a translation key and to a 16x16 cell of the structure icon sheet,
 * which renderIcon draws at whatever size it is given.
 */
package com.pelbebex.client.info.match;

import com.pelbebex.client.gui.LiveMatchHud;

import java.util.Locale;

import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;

/**
 * The bastion type a seed was filtered for; its icon is a cell of LiveMatchHud.STRUCTURE_ICONS.
 */
public enum BastionSeedType {
    /**
     * u and v are a cell's top-left pixel in the 64x80 sheet. For example, STABLES at (0, 32) is
     * the first cell of the third 16-pixel row.
     */
    BRIDGE(16, 16), HOUSING(32, 16), TREASURE(48, 16), STABLES(0, 32);

    private final int u;
    private final int v;

    BastionSeedType(int u, int v) {
        this.u = u;
        this.v = v;
    }

    public class_2588 getText() {
        // The key uses the lowercase name, for example projectelo.bastion_type.housing.
        return new class_2588("projectelo.bastion_type." + this.name().toLowerCase(Locale.ROOT));
    }

    public void renderIcon(class_4587 matrices, int x, int y, int width, int height) {
        class_310.method_1551().method_1531().method_22813(LiveMatchHud.STRUCTURE_ICONS);
        class_332.method_25293(matrices, x, y, width, height, this.u, this.v, 16, 16, 64, 80);
    }
}
