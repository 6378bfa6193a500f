// Stand-in for the speedrun timer's TimerCustomizeScreen (written from its callers): a plain screen that goes back to its parent when closed.
package com.redlimerl.speedrunigt.gui.screen;

import net.minecraft.class_2588;
import net.minecraft.class_437;

public class TimerCustomizeScreen extends class_437 {
    private final class_437 parent;

    public TimerCustomizeScreen(class_437 parent) {
        super(new class_2588("speedrunigt.option.timer_position"));
        this.parent = parent;
    }

    @Override
    public void method_25419() {
        this.field_22787.method_1507(parent);
    }
}
