package com.pelbebex.client.gui.toast;

import com.mojang.blaze3d.systems.RenderSystem;
import com.pelbebex.client.gui.screen.RankedScreen;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.class_310;
import net.minecraft.class_368;
import net.minecraft.class_4587;

/**
 * Drawn after the whole screen each frame (from the client's render hook): first the open
 * RankedScreen's tooltip overlays, then the mod's own toasts, one at a time at the top centre.
 * The queue is filled from the socket thread.
 */
public class ToastHud {

    /**
     * Static and concurrent because addQueue runs on the socket thread while render polls on the
     * client thread.
     */
    private static final Queue<class_368> QUEUE = new ConcurrentLinkedQueue<>();
    private final class_310 client;
    private class_368 current;
    private long startTime;

    public ToastHud(class_310 client) {
        this.client = client;
    }

    public static void addQueue(class_368 toast) {
        QUEUE.add(toast);
    }

    public void render(class_4587 matrices) {
        // Overlays first so a toast is drawn above them.
        if (client.field_1755 instanceof RankedScreen) ((RankedScreen) client.field_1755).renderOverlays(matrices);
        if (current == null) {
            current = QUEUE.poll();
            if (current == null) return;
            // Timed from when it first shows, not when queued, so each toast gets its full time.
            startTime = System.currentTimeMillis();
        }
        RenderSystem.pushMatrix();
        // Centres the 160-wide toast horizontally, 4 px from the top; z 800 keeps it above screen
        // content.
        RenderSystem.translatef((client.method_22683().method_4486() - 160) / 2f, 4, 800);
        class_368.class_369 visibility = current.method_1986(matrices, client.method_1566(), System.currentTimeMillis() - startTime);
        RenderSystem.popMatrix();
        // The next toast starts on the following frame.
        if (visibility == class_368.class_369.field_2209) current = null;
    }
}
