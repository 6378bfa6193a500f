/*
 * Flattens the options into a row list at construction. Row positions are then recomputed from
 * scrollAmount on every render and click rather than stored. layout() places each option's element
 * and finds the hovered option. render() draws only rows lying wholly inside the list and queues a
 * tooltip overlay for the hovered option. A press goes to the hovered row's element or click
 * action, later drags go only to the element that took the press, and the wheel scrolls within
 * getMaxScroll().
 */
package com.pelbebex.queui.gui.widget;

import com.google.common.collect.Lists;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.queui.gui.overlay.TooltipOverlay;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_4587;
import net.minecraft.class_5250;

/**
 * A scrolling list of options: first those without a category, then each category under its
 * header. A row shows its name (and a red description line) with its element right-aligned in
 * a column elementWidth wide, or runs its click action; a hovered row shows its tooltip.
 */
public class QueUICategoryListWidget implements class_364, class_4068 {

    /**
     * Heights in pixels: an option row is 24, or 34 with a description line, and a category header
     * is 20.
     */
    private static final int ROW_HEIGHT = 24, DESCRIPTION_HEIGHT = 10, HEADER_HEIGHT = 20;

    private final RankedScreen screen;
    private final int x, y, width, height, padding, elementWidth;
    /** Rows in display order: a String is a category header, an Option a row. */
    private final List<Object> rows = Lists.newArrayList();
    private double scrollAmount = 0;
    /**
     * The element that accepted the latest press, or null. Drags are forwarded only to it.
     */
    private class_339 clickedElement;

    public QueUICategoryListWidget(RankedScreen screen, int x, int y, int width, int height, int padding, int elementWidth, List<Option> options) {
        this.screen = screen;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.padding = padding;
        this.elementWidth = elementWidth;
        // LinkedHashMap keeps categories in first-seen order. Options A (X), B (none), C (Y), D
        // (X) become B, "X", A, D, "Y", C, so uncategorised options always come first.
        Map<String, List<Option>> categories = new LinkedHashMap<>();
        for (Option option : options) {
            if (option.category == null) rows.add(option);
            else categories.computeIfAbsent(option.category, c -> Lists.newArrayList()).add(option);
        }
        categories.forEach((category, list) -> {
            rows.add(category);
            rows.addAll(list);
        });
    }

    private static int rowHeight(Object row) {
        if (!(row instanceof Option)) return HEADER_HEIGHT;
        // The description supplier is called here. A supplier that starts or stops returning null
        // therefore changes this row's height, every later row's position and the scroll range
        // between frames.
        return ((Option) row).description != null && ((Option) row).description.get() != null ? ROW_HEIGHT + DESCRIPTION_HEIGHT : ROW_HEIGHT;
    }

    private int getMaxScroll() {
        int total = 0;
        for (Object row : rows) total += rowHeight(row);
        // The extra 4 matches the top inset in layout, so at full scroll the last row ends at the
        // list bottom. For example, rows totalling 300 in a 200-high list give 104, and a list
        // that fits gives 0.
        return Math.max(0, total - height + 4);
    }

    /**
     * Places each row's element and returns the option under the mouse, if any.
     */
    private Option layout(double mouseX, double mouseY) {
        Option hovered = null;
        // Row positions come from scrollAmount on every call, truncated to whole pixels.
        int rowY = y + 4 - (int) scrollAmount;
        for (Object row : rows) {
            int rowHeight = rowHeight(row);
            if (row instanceof Option) {
                Option option = (Option) row;
                if (option.element != null) {
                    // Centres the element in a column elementWidth wide that ends at the right
                    // padding. With the right edge at 300, elementWidth 100 and an element 60
                    // wide, the element spans 220 to 280 within the 200 to 300 column.
                    option.element.field_22760 = x + width - padding - (elementWidth + option.element.method_25368()) / 2;
                    option.element.field_22761 = rowY + (rowHeight - option.element.method_25364()) / 2;
                    // field_22764 is true only for rows lying wholly inside the list, the same
                    // test render uses when drawing rows.
                    option.element.field_22764 = rowY >= y && rowY + rowHeight <= y + height;
                }
                // Only the part of the row inside the list counts. A row partly scrolled out can
                // therefore still be hovered and show its tooltip, even though render skips
                // drawing it.
                if (mouseY >= Math.max(y, rowY) && mouseY < Math.min(y + height, rowY + rowHeight) && mouseX >= x + padding && mouseX < x + width - padding) hovered = option;
            }
            rowY += rowHeight;
        }
        return hovered;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        class_327 textRenderer = class_310.method_1551().field_1772;
        // Layout runs before drawing, so the elements are drawn at this frame's positions.
        Option hovered = layout(mouseX, mouseY);
        int rowY = y + 4 - (int) scrollAmount;
        for (Object row : rows) {
            int rowHeight = rowHeight(row);
            if (rowY >= y && rowY + rowHeight <= y + height) {
                if (row instanceof Option) {
                    Option option = (Option) row;
                    if (option == hovered) class_332.method_25294(matrices, x + padding, rowY, x + width - padding, rowY + rowHeight, 0x20FFFFFF);
                    // A name with a description sits 4 pixels down, with the description at 16. A
                    // name on its own sits at 8.
                    textRenderer.method_27517(matrices, option.name, x + padding + 4, rowY + (option.description != null && option.description.get() != null ? 4 : 8), 0xFFFFFF);
                    if (option.description != null && option.description.get() != null) {
                        textRenderer.method_27517(matrices, option.description.get(), x + padding + 4, rowY + 16, 0xFFFFFF);
                    }
                    if (option.element != null) option.element.method_25394(matrices, mouseX, mouseY, delta);
                } else {
                    textRenderer.method_27517(matrices, new class_2585((String) row).method_27692(class_124.field_1054), x + padding, rowY + 8, 0xFFFFFF);
                }
            }
            rowY += rowHeight;
        }
        if (hovered != null && hovered.tooltip != null) {
            TooltipOverlay.Builder builder = new TooltipOverlay.Builder().setText(hovered.tooltip);
            if (hovered.tooltipBuilder != null) builder = hovered.tooltipBuilder.apply(builder);
            // The overlay is added on every frame the row stays hovered. tooltipBuilder may change
            // any builder setting before the overlay is built.
            screen.addOverlay(builder.build(screen));
        }
    }

    /**
     * Not the element's isMouseOver: the screen hands scroll and drag to the list itself.
     */
    private boolean inside(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Cleared on every press, so after a press that nothing accepted, drags reach no element.
        clickedElement = null;
        if (!inside(mouseX, mouseY)) return false;
        // Running layout again places the elements for the current scroll before the press is
        // forwarded.
        Option option = layout(mouseX, mouseY);
        if (option == null) return false;
        if (option.element != null) {
            if (option.element.method_25402(mouseX, mouseY, button)) {
                clickedElement = option.element;
                return true;
            }
            // A row with an element never runs its onClick, even when the element refuses the
            // press.
            return false;
        }
        // Only button 0 fires a row's click action.
        if (option.onClick != null && button == 0) {
            option.onClick.run();
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        return clickedElement != null && clickedElement.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        if (!inside(mouseX, mouseY)) return false;
        // Each wheel step moves one ROW_HEIGHT, with positive amounts moving toward the top. From
        // 30, an amount of -1 gives 54, then the result is clamped to 0..getMaxScroll(). Inside
        // the list this returns true even at a limit, so the event is consumed.
        scrollAmount = Math.max(0, Math.min(getMaxScroll(), scrollAmount - amount * ROW_HEIGHT));
        return true;
    }

    public static class Option {
        private final class_2561 name;
        /**
         * Null places the option before every category header.
         */
        private String category;
        private class_2561 tooltip;
        private Function<TooltipOverlay.Builder, TooltipOverlay.Builder> tooltipBuilder;
        /**
         * A row shows a description line only while this supplier is set and returns non-null.
         */
        private Supplier<class_5250> description;
        private class_339 element;
        private Runnable onClick;

        public Option(String name) {
            this(new class_2585(name));
        }

        public Option(class_2561 name) {
            this.name = name;
        }

        public Option setCategory(String category) {
            this.category = category;
            return this;
        }

        public Option setTooltip(String tooltip) {
            return setTooltip(new class_2585(tooltip));
        }

        public Option setTooltip(class_2561 tooltip) {
            this.tooltip = tooltip;
            return this;
        }

        public Option setTooltipBuilder(Function<TooltipOverlay.Builder, TooltipOverlay.Builder> tooltipBuilder) {
            this.tooltipBuilder = tooltipBuilder;
            return this;
        }

        public Option setDescription(Supplier<class_5250> description) {
            this.description = description;
            return this;
        }

        public Option setDescription(class_2561 description) {
            // The supplier calls method_27662 on the given text each time it is read.
            return setDescription(description::method_27662);
        }

        public Option setElement(class_339 element) {
            this.element = element;
            return this;
        }

        public Option setOnClick(Runnable onClick) {
            this.onClick = onClick;
            return this;
        }
    }
}
