// Stand-in for Minecraft 1.16.1 ToastManager (class_374): keeps the added toasts; a draw asks each one and drops those that are done.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_374 extends class_332 {
    private final List<class_368> toasts = new ArrayList<>();
    private final Map<class_368, Long> started = new HashMap<>();

    public void method_1999(class_368 toast) {
        this.toasts.add(toast);
    }

    /**
     * Every toast is asked on each draw, unlike the game's manager, which queues toasts that do
     * not fit.
     */
    public void method_1996(class_4587 matrices) {
        long now = System.currentTimeMillis();
        for (class_368 toast : new ArrayList<>(this.toasts)) {
            long start = this.started.computeIfAbsent(toast, t -> now);
            if (toast.method_1986(matrices, this, now - start) == class_368.class_369.field_2209) {
                this.toasts.remove(toast);
                this.started.remove(toast);
            }
        }
    }
}
