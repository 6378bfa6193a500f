// Stand-in for Minecraft 1.16.1 TextRenderer (class_327): every character is 6 px wide and 9 px high; lines wrap by that width; drawing draws nothing.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_327 {
    private static final int CHAR_WIDTH = 6;
    public final int field_2000 = 9;

    public int method_1727(String text) {
        // Formatting codes count as ordinary characters here, while Minecraft gives them no width.
        return text == null ? 0 : text.length() * CHAR_WIDTH;
    }

    public int method_27525(class_5348 text) {
        return this.method_1727(text.getString());
    }

    public int method_27517(class_4587 matrices, class_5348 text, float x, float y, int color) {
        return (int) x + this.method_27525(text);
    }

    public int method_27528(class_4587 matrices, class_5348 text, float x, float y, int color) {
        return (int) x + this.method_27525(text);
    }

    /** Splits at line breaks, then fills each line with as many words as fit in maxWidth (a longer word is cut). */
    public List<class_5348> method_1728(class_5348 text, int maxWidth) {
        List<class_5348> lines = new ArrayList<>();
        int perLine = Math.max(1, maxWidth / CHAR_WIDTH);
        for (String paragraph : text.getString().split("\n", -1)) {
            String line = null;
            for (String word : paragraph.split(" ", -1)) {
                if (line != null && line.length() + 1 + word.length() <= perLine) {
                    line = line + " " + word;
                    continue;
                }
                if (line != null) lines.add(class_5348.method_29430(line));
                for (; word.length() > perLine; word = word.substring(perLine))
                    lines.add(class_5348.method_29430(word.substring(0, perLine)));
                line = word;
            }
            lines.add(class_5348.method_29430(line));
        }
        return lines;
    }
}
