package com.pelbebex.client.utils;

import com.mojang.blaze3d.systems.RenderSystem;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;

import org.jetbrains.annotations.Nullable;

/**
 * The mod's GUI sheet and textures loaded at run time.
 */
public class TextureUtils {

    /**
     * 128x128 sheet of the mod's GUI icons.
     */
    public static final class_2960 DEFAULT_GUI_TEXTURE = new class_2960("pelbebex", "textures/gui/default.png");

    /**
     * Downloads and decodes the image at the URL (any format ImageIO reads); null when it is not
     * an image.
     */
    @Nullable
    public static class_1011 getNativeImageFromUrlImage(String url) throws IOException {
        // ImageIO.read returns null when no installed reader recognises the data. Network and read
        // errors throw IOException instead.
        BufferedImage image = ImageIO.read(new URL(url));
        if (image == null) return null;
        class_1011 nativeImage = new class_1011(image.getWidth(), image.getHeight(), true);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                // Example for the swap below: ARGB 0x80112233 is stored as 0x80332211. Alpha and
                // green keep their places.
                int argb = image.getRGB(x, y);
                // NativeImage keeps ABGR: red and blue swap places.
                nativeImage.method_4305(x, y, (argb & 0xFF00FF00) | ((argb >> 16) & 0xFF) | ((argb & 0xFF) << 16));
            }
        }
        return nativeImage;
    }

    /**
     * Registers the texture on the render thread, whatever thread calls it.
     */
    public static void registerTextureSafe(class_2960 id, class_1043 texture) {
        // The registration is only queued, so the texture may not be registered yet when this
        // returns.
        RenderSystem.recordRenderCall(() -> class_310.method_1551().method_1531().method_4616(id, texture));
    }
}
