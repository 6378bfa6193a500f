// Stand-in for Minecraft 1.16.1 TextFieldWidget (class_342): keeps, limits and filters its text and tells its listener; draws nothing.
package net.minecraft;

import java.util.Objects;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * Keeps the text, cursor, length limit and filters, and reports edits to the listener; unlike
 * Minecraft's field it has no selection, cursor blink or drawing.
 */
public class class_342 extends class_339 implements class_4068, class_364 {
    private String field_2092 = "";
    private int field_2108 = 32;
    private boolean field_2094 = true;
    private int field_2102;
    private String field_2106;
    private Consumer<String> field_2088;
    private Predicate<String> field_2104 = Objects::nonNull;
    private BiFunction<String, Integer, String> field_2100 = (string, firstCharacterIndex) -> string;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 text) {
        super(x, y, width, height, text);
    }

    public void method_1863(Consumer<String> changedListener) {
        this.field_2088 = changedListener;
    }

    public void method_1854(BiFunction<String, Integer, String> renderTextProvider) {
        this.field_2100 = renderTextProvider;
    }

    public void method_1890(Predicate<String> textPredicate) {
        this.field_2104 = textPredicate;
    }

    /**
     * Empty here; Minecraft's tick advances the cursor-blink counter.
     */
    public void method_1865() {
    }

    public void method_1852(String text) {
        if (this.field_2104.test(text)) {
            this.field_2092 = text.length() > this.field_2108 ? text.substring(0, this.field_2108) : text;
            this.field_2102 = this.field_2092.length();
            this.onChanged(this.field_2092);
        }
    }

    public String method_1882() {
        return this.field_2092;
    }

    /** Inserts text at the cursor, as far as the max length allows, if the predicate accepts the result. */
    public void method_1867(String text) {
        StringBuilder clean = new StringBuilder();
        for (char c : text.toCharArray()) if (valid(c)) clean.append(c);
        int room = this.field_2108 - this.field_2092.length();
        String insert = clean.length() > room ? clean.substring(0, Math.max(0, room)) : clean.toString();
        if (insert.isEmpty()) return;
        String result = this.field_2092.substring(0, this.field_2102) + insert + this.field_2092.substring(this.field_2102);
        if (this.field_2104.test(result)) {
            this.field_2092 = result;
            this.field_2102 += insert.length();
            this.onChanged(result);
        }
    }

    /** Removes characters before (negative) or after the cursor. */
    public void method_1878(int characterOffset) {
        if (this.field_2092.isEmpty()) return;
        int from = Math.max(0, Math.min(this.field_2102, this.field_2102 + characterOffset));
        int to = Math.min(this.field_2092.length(), Math.max(this.field_2102, this.field_2102 + characterOffset));
        if (from == to) return;
        String result = this.field_2092.substring(0, from) + this.field_2092.substring(to);
        if (this.field_2104.test(result)) {
            this.field_2092 = result;
            this.field_2102 = from;
            this.onChanged(result);
        }
    }

    private void onChanged(String newText) {
        if (this.field_2088 != null) this.field_2088.accept(newText);
    }

    private static boolean valid(char c) {
        return c != 167 && c >= ' ' && c != 127;
    }

    public void method_1883(int cursor) {
        this.field_2102 = Math.max(0, Math.min(this.field_2092.length(), cursor));
    }

    public void method_1870() {
        this.method_1883(this.field_2092.length());
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!this.method_20315()) return false;
        // Only backspace, delete, arrows, home and end are handled; Minecraft's field also handles
        // selection, select-all, copy, cut and paste.
        switch (keyCode) {
            case 259: if (this.field_2094) this.method_1878(-1); return true;
            case 261: if (this.field_2094) this.method_1878(1); return true;
            case 262: this.method_1883(this.field_2102 + 1); return true;
            case 263: this.method_1883(this.field_2102 - 1); return true;
            case 268: this.method_1883(0); return true;
            case 269: this.method_1870(); return true;
            default: return false;
        }
    }

    public boolean method_20315() {
        return this.field_22764 && this.method_25370() && this.field_2094;
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!this.method_20315()) return false;
        if (valid(chr)) {
            this.method_1867(Character.toString(chr));
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (!this.field_22764) return false;
        boolean inside = this.inside(mouseX, mouseY);
        this.method_1876(inside);
        if (this.method_25370() && inside && button == 0) {
            // The cursor always goes to the end, where Minecraft places it at the clicked
            // character.
            this.method_1870();
            return true;
        }
        return false;
    }

    public void method_1876(boolean selected) {
        this.method_25365(selected);
    }

    @Override
    public boolean method_25407(boolean lookForwards) {
        return this.field_22764 && this.field_2094 && super.method_25407(lookForwards);
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        return this.field_22764 && this.inside(mouseX, mouseY);
    }

    /** Stand-in only: the text as it would be drawn, through the render-text provider. */
    public String renderedText() {
        return this.field_2100.apply(this.field_2092, 0);
    }

    public void method_1880(int maxLength) {
        this.field_2108 = maxLength;
        if (this.field_2092.length() > maxLength) {
            this.field_2092 = this.field_2092.substring(0, maxLength);
            this.onChanged(this.field_2092);
        }
        this.method_1883(this.field_2102);
    }

    public void method_1888(boolean editable) {
        this.field_2094 = editable;
    }

    public boolean method_20316() {
        return this.field_2094;
    }

    /**
     * Always width minus 8 here; Minecraft's field subtracts 8 only when it draws its border.
     */
    public int method_1859() {
        return this.field_22758 - 8;
    }

    public void method_1862(boolean visible) {
        this.field_22764 = visible;
    }

    public void method_1887(String suggestion) {
        this.field_2106 = suggestion;
    }

    /** Stand-in only: the suggestion shown after the text. */
    public String getSuggestion() {
        return this.field_2106;
    }
}
