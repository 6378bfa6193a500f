/*
 * Draws a 160 by 32 dark panel with the personal-best heading above the new time, formatted by
 * InGameTimerUtils, and uses the elapsed time it is given to report whether it is still shown.
 */
package com.pelbebex.client.gui.toast;

import com.redlimerl.speedrunigt.timer.InGameTimerUtils;

import net.minecraft.class_124;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_368;
import net.minecraft.class_374;
import net.minecraft.class_4587;

/**
 * A new personal best time and how much it beat the previous one by (both in ms), shown for
 * five seconds.
 */
public class PersonalBestToast implements class_368 {

    private final long time, previousTime;

    public PersonalBestToast(long time, long previousTime) {
        this.time = time;
        this.previousTime = previousTime;
    }

    @Override
    public class_369 method_1986(class_4587 matrices, class_374 manager, long startTime) {
        class_332.method_25294(matrices, 0, 0, 160, 32, 0xE0000000);
        class_310.method_1551().field_1772.method_27517(matrices, new class_2588("projectelo.toast.personal_best").method_27692(class_124.field_1054), 8, 7, 0xFFFFFF);
        class_2585 line = new class_2585(InGameTimerUtils.timeToStringFormat(time));
        // The saving appears only when the previous time was slower: 65000 against 62000 adds the
        // formatted 3000, while an equal or faster previous time adds no suffix.
        if (previousTime > time) line.method_10852(new class_2585(" (-" + InGameTimerUtils.timeToStringFormat(previousTime - time) + ")").method_27692(class_124.field_1060));
        class_310.method_1551().field_1772.method_27517(matrices, line, 8, 18, 0xFFFFFF);
        // ToastHud passes the elapsed milliseconds as startTime and drops the toast on field_2209,
        // which is returned from 5000 ms on.
        return startTime < 5000 ? class_369.field_2210 : class_369.field_2209;
    }
}
