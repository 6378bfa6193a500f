package com.pelbebex.client.gui.screen;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.gui.RankedScreenTexts;
import com.pelbebex.queui.gui.overlay.TooltipOverlay;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import java.util.List;
import java.util.Map;

import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5348;

import org.jetbrains.annotations.Nullable;

/**
 * Base of every screen of the mod: goes back to its parent on close, draws tooltip overlays over
 * the whole screen, the themed background, the loading spinner, and holds the page container.
 */
public abstract class RankedScreen extends class_437 {

    private static final String[] LOADING_FRAMES = {"O o o", "o O o", "o o O", "o O o"};

    @Nullable private final class_437 parent;
    private final List<TooltipOverlay> overlays = Lists.newArrayList();
    private final Pagination pagination = new Pagination();
    private int lastMouseX, lastMouseY;

    protected RankedScreen(@Nullable class_437 parent, class_2561 title) {
        super(title);
        this.parent = parent;
    }

    @Nullable
    public class_437 getParent() {
        return parent;
    }

    public void openScreen(@Nullable class_437 screen) {
        getClient().method_1507(screen);
    }

    /**
     * Goes back to the parent screen (the game itself when there is none).
     */
    public void close() {
        this.method_25419();
    }

    @Override
    public void method_25419() {
        this.openScreen(parent);
    }

    /**
     * The mouse position of the last drawn frame, where tooltips appear by default.
     */
    public int getMouseX() {
        return lastMouseX;
    }

    public int getMouseY() {
        return lastMouseY;
    }

    public class_310 getClient() {
        // field_22787 is null until the screen is initialised; the global client is used then.
        return this.field_22787 != null ? this.field_22787 : class_310.method_1551();
    }

    public boolean shouldRenderMatchHud() {
        return true;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public void addOverlay(TooltipOverlay overlay) {
        overlays.add(overlay);
    }

    /**
     * Draws and drops the overlays added during this frame. Called after the whole screen has been
     * drawn (from the toast HUD), so an overlay added after super.render still lands on top.
     */
    public void renderOverlays(class_4587 matrices) {
        // Copy and clear before drawing, so an overlay added while another is drawn waits for the
        // next frame and the list is not changed while being iterated.
        List<TooltipOverlay> list = Lists.newArrayList(overlays);
        overlays.clear();
        for (TooltipOverlay overlay : list) overlay.render(matrices);
    }

    /**
     * Pages and overlays are reset here, not in method_25426, because some screens never call
     * super there.
     */
    @Override
    public void method_25423(class_310 client, int width, int height) {
        pagination.clear();
        overlays.clear();
        super.method_25423(client, width, height);
        // A rebuilt page is entered again, so its change listener refills the new elements.
        pagination.setPage(pagination.getCurrentPage());
    }

    @Override
    public List<? extends class_364> method_25396() {
        // A fresh list on every call: page elements come first so they get input before the
        // screen's own children.
        List<class_364> children = Lists.newArrayList(pagination.getElements());
        children.addAll(super.method_25396());
        return children;
    }

    /**
     * Overlays still here at a tick were never drawn (the HUD was hidden): they are dropped.
     */
    @Override
    public void method_25393() {
        super.method_25393();
        overlays.clear();
        for (class_364 element : pagination.getElements()) {
            // Page elements are not among the screen's own children, so their text fields are
            // ticked here.
            if (element instanceof class_342) ((class_342) element).method_1865();
        }
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.lastMouseX = mouseX;
        this.lastMouseY = mouseY;
        // The page is drawn before the screen's own widgets, which end up above it.
        pagination.render(matrices, mouseX, mouseY, delta);
        super.method_25394(matrices, mouseX, mouseY, delta);
    }

    /**
     * The background chosen in the options: vanilla, the plain texture, or a dark blur-like fill.
     */
    @Override
    public void method_25420(class_4587 matrices) {
        RankedOptions.BackgroundType type = SpeedRunOption.getOption(RankedOptions.GUI_BACKGROUND_TYPE);
        // Inside a world the vanilla background is always used, whatever the option says.
        if (type == RankedOptions.BackgroundType.VANILLA || getClient().field_1687 != null) super.method_25420(matrices);
        else if (type == RankedOptions.BackgroundType.NORMAL) this.method_25434(0);
        else method_25294(matrices, 0, 0, this.field_22789, this.field_22790, 0xE0101010);
    }

    /**
     * A darkened band behind the centre of the screen.
     */
    public void renderSpecialBackground(class_4587 matrices) {
        // Covers the middle half of the height; with a height of 240, y runs from 60 to 180.
        method_25294(matrices, 0, this.field_22790 / 4, this.field_22789, this.field_22790 * 3 / 4, 0x60000000);
    }

    public void drawCenteredTextWithShadow(class_4587 matrices, class_327 textRenderer, class_5348 text, int x, int y, int color) {
        method_27534(matrices, textRenderer, text, x, y, color);
    }

    /**
     * A Done button at the bottom centre that goes back to the parent.
     */
    protected void addDoneButton() {
        // A 200-wide button centred horizontally, its top 30 px above the bottom edge.
        this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 30, 200, 20, RankedScreenTexts.DONE.text(), button -> this.method_25419()));
    }

    /**
     * The background, then the title centred at the top.
     */
    protected void renderBackgroundAndTitle(class_4587 matrices) {
        this.method_25420(matrices);
        drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 15, 0xFFFFFF);
    }

    /**
     * Animated "O o o" spinner centred on x.
     */
    public void renderLoadingText(class_4587 matrices, int x, int y) {
        // Each frame lasts 300 ms, so the four frames loop every 1.2 s.
        String frame = LOADING_FRAMES[(int) (System.currentTimeMillis() / 300 % LOADING_FRAMES.length)];
        method_27534(matrices, this.field_22793, new class_2585(frame), x, y, 0xAAAAAA);
    }

    /**
     * Numbered pages of elements. One element may sit on several pages; only the current page's
     * elements are drawn and get input (they are the first children of the screen).
     */
    public class Pagination {
        private final Map<Integer, List<class_364>> elements = Maps.newHashMap();
        private final Map<Integer, class_4068> renderers = Maps.newHashMap();
        private final Map<Integer, class_4068> preRenderers = Maps.newHashMap();
        private final Map<Integer, Runnable> changeListeners = Maps.newHashMap();
        /**
         * Linked, so select buttons are appended in the order they were set.
         */
        private final Map<Integer, class_4185> selectButtons = Maps.newLinkedHashMap();
        private boolean alwaysVisibleSelects = true;
        private int currentPage = 0;

        /**
         * When set, the page select buttons are on every page without being added to it.
         */
        public void setAlwaysVisibleSelects(boolean alwaysVisibleSelects) {
            this.alwaysVisibleSelects = alwaysVisibleSelects;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        /**
         * Enters the page: on a change of page the focus leaves an element of the page left, the
         * select button of the page is shown as selected (inactive), and the page's change
         * listener runs.
         */
        public void setPage(int page) {
            // Compared before currentPage is overwritten. Re-entering the same page keeps the
            // focus but still resets the select buttons and reruns the listener.
            boolean changed = page != currentPage;
            this.currentPage = page;
            class_364 focused = RankedScreen.this.method_25399();
            // Focus is dropped only if the focused element belongs to some page but not to the new
            // one; focus on elements outside the pages, or on a select button still shown, is
            // kept.
            if (changed && focused != null && !getElements().contains(focused)
                    && elements.values().stream().anyMatch(list -> list.contains(focused))) {
                RankedScreen.this.method_25395(null);
            }
            // All select buttons become clickable again, then only the current page's button is
            // disabled.
            selectButtons.forEach((p, button) -> button.field_22763 = true);
            class_4185 selected = selectButtons.get(page);
            if (selected != null) selected.field_22763 = false;
            Runnable listener = changeListeners.get(page);
            if (listener != null) listener.run();
        }

        public <T extends class_364 & class_4068> T addElement(int page, T element) {
            elements.computeIfAbsent(page, p -> Lists.newArrayList()).add(element);
            return element;
        }

        public void setRenderPage(int page, class_4068 renderer) {
            renderers.put(page, renderer);
        }

        /**
         * Runs before the page's elements are drawn.
         */
        public void setPreRenderPage(int page, class_4068 renderer) {
            preRenderers.put(page, renderer);
        }

        public void setPageChangeListener(int page, Runnable listener) {
            changeListeners.put(page, listener);
        }

        public void setPageSelectButton(int page, class_4185 button) {
            selectButtons.put(page, button);
            // A button set for the page already shown starts disabled.
            button.field_22763 = page != currentPage;
        }

        /**
         * The current page's elements, in the order they were added.
         */
        public List<class_364> getElements() {
            // A page with no elements gives an empty list. The copy keeps callers from changing
            // the stored page.
            List<class_364> list = Lists.newArrayList(elements.getOrDefault(currentPage, Lists.newArrayList()));
            if (alwaysVisibleSelects) {
                // Skips a select button that was also added to the current page, so it is not
                // drawn or clicked twice.
                for (class_4185 button : selectButtons.values()) if (!list.contains(button)) list.add(button);
            }
            return list;
        }

        private void render(class_4587 matrices, int mouseX, int mouseY, float delta) {
            // Pre-renderer first, then the elements, then the page renderer on top of them.
            class_4068 preRenderer = preRenderers.get(currentPage);
            if (preRenderer != null) preRenderer.method_25394(matrices, mouseX, mouseY, delta);
            // Every element is drawable: addElement requires class_4068, and select buttons are
            // buttons.
            for (class_364 element : getElements()) ((class_4068) element).method_25394(matrices, mouseX, mouseY, delta);
            class_4068 renderer = renderers.get(currentPage);
            if (renderer != null) renderer.method_25394(matrices, mouseX, mouseY, delta);
        }

        private void clear() {
            elements.clear();
            renderers.clear();
            preRenderers.clear();
            changeListeners.clear();
            selectButtons.clear();
        }
    }
}
