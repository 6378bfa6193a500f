package com.pelbebex.client.gui.widget;

import java.util.function.Consumer;

import net.minecraft.class_2585;
import net.minecraft.class_327;
import net.minecraft.class_342;

/**
 * A text field for a duration as minutes:seconds (or plain seconds). Each edit hands the seconds
 * to the consumer, or null when the text is empty or not a time.
 */
public class TimeFormatFieldWidget extends class_342 {

    public TimeFormatFieldWidget(class_327 textRenderer, int x, int y, int width, int height, Consumer<Integer> secondsConsumer) {
        super(textRenderer, x, y, width, height, class_2585.field_24366);
        // Only digits and colons can be typed.
        this.method_1890(text -> text.matches("[0-9:]*"));
        this.method_1863(text -> secondsConsumer.accept(parseSeconds(text)));
    }

    static Integer parseSeconds(String text) {
        // The limit of -1 keeps trailing empty parts, so "5:" gives ["5", ""], whose empty part
        // fails to parse and yields null.
        String[] parts = text.split(":", -1);
        if (text.isEmpty() || parts.length > 2) return null;
        try {
            // Plain seconds of any size: "90" gives 90. Text too large for an int gives null.
            if (parts.length == 1) return Integer.parseInt(parts[0]);
            int seconds = Integer.parseInt(parts[1]);
            // The seconds part must be two digits under 60: "1:30" gives 90, while "1:5" and
            // "1:75" give null. An empty minutes part, as in ":30", fails to parse and gives null.
            return parts[1].length() == 2 && seconds < 60 ? Integer.parseInt(parts[0]) * 60 + seconds : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public void setTime(int seconds) {
        // Example: 125 becomes "2:05", which parseSeconds reads back as 125.
        this.method_1852(String.format("%d:%02d", seconds / 60, seconds % 60));
    }
}
