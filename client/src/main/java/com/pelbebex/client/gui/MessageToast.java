/*
 * Draws a dark 160 by 32 box holding at most two lines of the message, wrapped at 150 pixels and
 * yellow when important, and keeps the toast up for 5000 milliseconds, or 10000 when important.
 */
package com.pelbebex.client.gui;

import java.util.List;

import net.minecraft.class_2585;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_368;
import net.minecraft.class_374;
import net.minecraft.class_4587;
import net.minecraft.class_5348;

/**
 * A vanilla toast with a short message; an important one is yellow and stays twice as long.
 */
public class MessageToast implements class_368 {

    private final String message;
    private final boolean important;

    public MessageToast(String message) {
        this(message, false);
    }

    public MessageToast(String message, boolean important) {
        this.message = message;
        this.important = important;
    }

    @Override
    public class_369 method_1986(class_4587 matrices, class_374 manager, long startTime) {
        class_327 textRenderer = class_310.method_1551().field_1772;
        List<class_5348> lines = textRenderer.method_1728(new class_2585(message), 150);
        class_332.method_25294(matrices, 0, 0, 160, 32, 0xE0000000);
        for (int i = 0; i < Math.min(2, lines.size()); i++) {
            textRenderer.method_27517(matrices, lines.get(i), 5, 6 + i * 11, important ? 0xFFFF55 : 0xFFFFFF);
        }
        // startTime is compared as elapsed milliseconds: at 7000 a normal toast returns
        // field_2209, while an important one still returns field_2210.
        return startTime < (important ? 10000 : 5000) ? class_369.field_2210 : class_369.field_2209;
    }
}
