/*
 * Draws a 160 by 32 dark panel with the placement heading over a 144 pixel track, and reports
 * itself shown until the elapsed time from ToastHud reaches 5000 ms.
 */
package com.pelbebex.client.gui.toast;

import net.minecraft.class_124;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_368;
import net.minecraft.class_374;
import net.minecraft.class_4587;

/**
 * Progress through the placement matches (0 to 1) as a bar, shown for five seconds.
 */
public class PlacementToast implements class_368 {

    private final double progress;

    public PlacementToast(double progress) {
        this.progress = progress;
    }

    @Override
    public class_369 method_1986(class_4587 matrices, class_374 manager, long startTime) {
        class_332.method_25294(matrices, 0, 0, 160, 32, 0xE0000000);
        class_310.method_1551().field_1772.method_27517(matrices, new class_2588("projectelo.toast.placement").method_27692(class_124.field_1054), 8, 7, 0xFFFFFF);
        class_332.method_25294(matrices, 8, 20, 152, 24, 0xFF404040);
        // Progress is clamped to [0, 1] before scaling: 0.5 fills x 8 to 80, 1.3 fills the whole
        // track to 152, and a negative value draws an empty bar.
        class_332.method_25294(matrices, 8, 20, 8 + (int) (144 * Math.max(0, Math.min(1, progress))), 24, 0xFF55FF55);
        return startTime < 5000 ? class_369.field_2210 : class_369.field_2209;
    }
}
