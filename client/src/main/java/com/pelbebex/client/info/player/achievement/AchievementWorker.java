/*
 * Draws one achievement's icon, checks whether the mouse is over it, and builds its tooltip. Every
 * achievement uses the same fixed 32-pixel size.
 */
package com.pelbebex.client.info.player.achievement;

import com.google.common.collect.Lists;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;

/**
 * Draws an achievement as its 32x32 icon textures/achievement/<id>.png and describes it by the
 * keys projectelo.achievement.<id>[.description].
 */
public class AchievementWorker {
    private static final int SIZE = 32;

    public void renderIcon(class_4587 matrices, int x, int y, PlayerAchievement achievement) {
        // Binds the texture first, so the next draw call uses this icon.
        class_310.method_1551().method_1531().method_22813(new class_2960("pelbebex", "textures/achievement/" + achievement.getId() + ".png"));
        // Draws the whole 32x32 texture from its corner at full size.
        class_332.method_25293(matrices, x, y, SIZE, SIZE, 0, 0, SIZE, SIZE, SIZE, SIZE);
    }

    public boolean isMouseOver(int x, int y, int mouseX, int mouseY, float scale) {
        // Scales the icon's bounds before comparing: at x 10 with scale 2, mouse x from 20 up to
        // but not including 84 counts as over.
        return mouseX >= x * scale && mouseY >= y * scale && mouseX < (x + SIZE) * scale && mouseY < (y + SIZE) * scale;
    }

    public List<class_2561> getTooltips(PlayerAchievement achievement) {
        // The first line is the name, the second the description.
        return Lists.newArrayList(new class_2588("projectelo.achievement." + achievement.getId()), new class_2588("projectelo.achievement." + achievement.getId() + ".description"));
    }
}
