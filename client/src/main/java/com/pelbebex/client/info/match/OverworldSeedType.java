/*
 * Maps overworld seed types to a translation key, an icon cell and a background texture named
 * after the type. UNKNOWN has no icon cell, so renderIcon draws nothing for it, but it still has a
 * text key and a background path.
 */
package com.pelbebex.client.info.match;

import com.pelbebex.client.gui.LiveMatchHud;

import java.util.Locale;

import net.minecraft.class_2588;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;

/**
 * The overworld start structure a seed was filtered for. Its icon is a cell of
 * LiveMatchHud.STRUCTURE_ICONS; its waiting background is textures/gui/seed_type/<name>.png.
 */
public enum OverworldSeedType {
    /**
     * UNKNOWN's -1 marks "no icon"; the other types are 16-pixel cells of the 64x80 sheet. For
     * example, DESERT_TEMPLE at (0, 16) starts the second row.
     */
    UNKNOWN(-1, -1), BURIED_TREASURE(0, 0), SHIPWRECK(16, 0), VILLAGE(32, 0), RUINED_PORTAL(48, 0), DESERT_TEMPLE(0, 16);

    private final int u;
    private final int v;

    OverworldSeedType(int u, int v) {
        this.u = u;
        this.v = v;
    }

    /**
     * Names the server does not define give UNKNOWN.
     */
    public static OverworldSeedType fromString(String name) {
        // The match ignores case, so "village" and "VILLAGE" both give VILLAGE. Null also gives
        // UNKNOWN, because equalsIgnoreCase is false for null.
        for (OverworldSeedType type : values()) if (type.name().equalsIgnoreCase(name)) return type;
        return UNKNOWN;
    }

    public class_2588 getText() {
        return new class_2588("projectelo.seed_type." + this.name().toLowerCase(Locale.ROOT));
    }

    public void renderIcon(class_4587 matrices, int x, int y, int width, int height) {
        // Only u is checked, and UNKNOWN is the only type with a negative u.
        if (this.u < 0) return;
        class_310.method_1551().method_1531().method_22813(LiveMatchHud.STRUCTURE_ICONS);
        class_332.method_25293(matrices, x, y, width, height, this.u, this.v, 16, 16, 64, 80);
    }

    public void renderBackground(class_4587 matrices, int width, int height) {
        // For example, RUINED_PORTAL loads textures/gui/seed_type/ruined_portal.png in the
        // pelbebex namespace.
        class_310.method_1551().method_1531().method_22813(new class_2960("pelbebex", "textures/gui/seed_type/" + this.name().toLowerCase(Locale.ROOT) + ".png"));
        class_332.method_25293(matrices, 0, 0, width, height, 0, 0, width, height, width, height);
    }
}
