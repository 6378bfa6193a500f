package com.pelbebex.client.utils;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.UUID;

import net.minecraft.class_1041;
import net.minecraft.class_1068;
import net.minecraft.class_2585;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_5250;

import org.jetbrains.annotations.Nullable;

/**
 * Drawing helpers shared by the HUD and the screens.
 */
public class RenderUtils {

    /**
     * Draws the face (and hat layer) of the default skin of that UUID.
     */
    public static void renderPlayerHead(UUID uuid, class_4587 matrices, int x, int y, int width, int height) {
        class_310.method_1551().method_1531().method_22813(class_1068.method_4648(uuid));
        RenderSystem.enableBlend();
        // Source square at 8,8, 8x8 on a 64x64 skin, is the face. The second draw at 40,8 lays the
        // hat layer over it, and blend keeps the face visible through its transparent pixels.
        class_332.method_25293(matrices, x, y, width, height, 8, 8, 8, 8, 64, 64);
        class_332.method_25293(matrices, x, y, width, height, 40, 8, 8, 8, 64, 64);
        RenderSystem.disableBlend();
    }

    /**
     * The text with a one-pixel black outline.
     */
    public static void drawOutlineText(class_327 textRenderer, class_4587 matrices, class_5250 text, int x, int y) {
        // Rebuilt from the plain string so styling colours in the text cannot override the black
        // of the outline draws.
        class_2585 outline = new class_2585(text.getString());
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                // Eight offsets around the centre. The centre is skipped here and drawn last in
                // white, on top of the outline.
                if (dx != 0 || dy != 0) textRenderer.method_27528(matrices, outline, x + dx, y + dy, 0);
            }
        }
        textRenderer.method_27528(matrices, text, x, y, 0xFFFFFF);
    }

    /**
     * Limits drawing to a rectangle given in GUI pixels (already multiplied by any pushed scale).
     */
    public static void enableScissor(int x, int y, int width, int height) {
        class_1041 window = class_310.method_1551().method_22683();
        double factor = window.method_4495();
        // The y is flipped against the window height because the scissor box counts from the
        // bottom. Example: factor 2, y 10, height 20, window height 480 gives 480 - 60 = 420.
        // Sizes are clamped at 0 because negative scissor sizes are invalid.
        RenderSystem.enableScissor((int) (x * factor), (int) (window.method_4507() - (y + height) * factor),
                Math.max(0, (int) (width * factor)), Math.max(0, (int) (height * factor)));
    }

    public static void disableScissor() {
        RenderSystem.disableScissor();
    }

    /**
     * The text in a colour that swings from colorA to colorB and back over periodMs; the hash
     * shifts the phase so that several texts do not pulse together.
     */
    public static void renderAnimatedText(class_4587 matrices, class_5250 text, int x, int y, int colorA, int colorB, int periodMs, @Nullable Integer hash) {
        long time = System.currentTimeMillis() + (hash != null ? hash : 0);
        // t runs 0 to 1 and back along a cosine: 0 (colorA) at the start of a period, 1 (colorB)
        // at the half. floorMod keeps the phase non-negative when a negative hash makes time
        // negative. periodMs must not be 0.
        double t = 0.5 - 0.5 * Math.cos(2 * Math.PI * Math.floorMod(time, (long) periodMs) / periodMs);
        int color = 0;
        // Each of the four bytes, alpha included, is blended separately. Example: channel 0x00 to
        // 0xFF at t 0.5 gives round(127.5) = 128.
        for (int shift = 0; shift < 32; shift += 8) {
            int a = (colorA >>> shift) & 0xFF, b = (colorB >>> shift) & 0xFF;
            color |= ((int) Math.round(a + (b - a) * t) & 0xFF) << shift;
        }
        // Drawn from the plain string so the text's own colour cannot override the blended one.
        class_310.method_1551().field_1772.method_27517(matrices, new class_2585(text.getString()), x, y, color);
    }
}
