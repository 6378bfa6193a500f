// Stand-in for Minecraft 1.16.1 EntryListWidget (class_350): keeps its entries, selection and scroll amount; lays out and routes input to the rows; draws nothing.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Keeps rows, selection and a scroll amount clamped to the content height, and hit-tests points to
 * rows; unlike Minecraft's list it draws no background or scrollbar and has no scrollbar dragging
 * or arrow-key selection.
 */
public abstract class class_350<E extends class_350.class_351<E>> extends class_362 implements class_4068 {
    public final class_310 field_22740;
    protected final int field_22741;
    private final List<E> field_22739 = new ArrayList<>();
    protected int field_22742;
    protected int field_19085;
    protected int field_19086;
    protected int field_19087;
    protected int field_19088;
    protected int field_22744;
    private double field_22745;
    private E field_22746;

    public class_350(class_310 client, int width, int height, int top, int bottom, int itemHeight) {
        this.field_22740 = client;
        this.field_22742 = width;
        this.field_19085 = top;
        this.field_19086 = bottom;
        this.field_22741 = itemHeight;
        this.field_19088 = 0;
        this.field_19087 = width;
    }

    @Override
    public List<E> method_25396() {
        return this.field_22739;
    }

    public int method_25322() {
        return 220;
    }

    public E method_25334() {
        return this.field_22746;
    }

    public void method_25313(E entry) {
        this.field_22746 = entry;
    }

    public E method_25336() {
        @SuppressWarnings("unchecked") E focused = (E) super.method_25399();
        return focused;
    }

    protected final void method_25339() {
        this.field_22739.clear();
    }

    public int method_25321(E entry) {
        entry.field_22752 = this;
        this.field_22739.add(entry);
        return this.field_22739.size() - 1;
    }

    protected int method_25340() {
        return this.field_22739.size();
    }

    public void method_25333(int left) {
        this.field_19088 = left;
        this.field_19087 = left + this.field_22742;
    }

    public int method_25342() {
        return this.field_19088 + this.field_22742 / 2 - this.method_25322() / 2 + 2;
    }

    protected int method_25329() {
        return this.field_22742 / 2 + 124;
    }

    protected int method_25317() {
        return this.method_25340() * this.field_22741 + this.field_22744;
    }

    public int method_25331() {
        return Math.max(0, this.method_25317() - (this.field_19086 - this.field_19085 - 4));
    }

    public double method_25341() {
        return this.field_22745;
    }

    public void method_25307(double amount) {
        this.field_22745 = Math.max(0, Math.min(amount, this.method_25331()));
    }

    protected int method_25337(int index) {
        return this.field_19085 + 4 - (int) this.field_22745 + index * this.field_22741 + this.field_22744;
    }

    /** The row under the point, or null. */
    protected final E method_25308(double x, double y) {
        int half = this.method_25322() / 2;
        int center = this.field_19088 + this.field_22742 / 2;
        int offset = (int) Math.floor(y - this.field_19085) - this.field_22744 + (int) this.field_22745 - 4;
        int index = offset / this.field_22741;
        return x < this.method_25329() && x >= center - half && x <= center + half && index >= 0 && offset >= 0 && index < this.method_25340() ? this.field_22739.get(index) : null;
    }

    /** Draws nothing, but lets each visible row lay itself out through its render. */
    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        int rowLeft = this.method_25342();
        int rowWidth = this.method_25322();
        E hovered = this.method_25405(mouseX, mouseY) ? this.method_25308(mouseX, mouseY) : null;
        for (int i = 0; i < this.method_25340(); i++) {
            int top = this.method_25337(i);
            if (top + this.field_22741 >= this.field_19085 && top <= this.field_19086) {
                E entry = this.field_22739.get(i);
                entry.method_25343(matrices, i, top, rowLeft, rowWidth, this.field_22741 - 4, mouseX, mouseY, Objects.equals(hovered, entry), delta);
            }
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Unlike Minecraft's list, a click neither starts a scrollbar drag nor reaches the header
        // when no row is hit; it then returns false.
        if (!this.method_25405(mouseX, mouseY)) return false;
        E entry = this.method_25308(mouseX, mouseY);
        if (entry != null && entry.method_25402(mouseX, mouseY, button)) {
            this.method_25395(entry);
            this.method_25398(true);
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        this.method_25307(this.method_25341() - amount * this.field_22741 / 2.0);
        return true;
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        return mouseY >= this.field_19085 && mouseY <= this.field_19086 && mouseX >= this.field_19088 && mouseX <= this.field_19087;
    }

    public abstract static class class_351<E extends class_351<E>> implements class_364 {
        @Deprecated
        public class_350<E> field_22752;

        public abstract void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta);

        @Override
        public boolean method_25405(double mouseX, double mouseY) {
            return Objects.equals(this.field_22752.method_25308(mouseX, mouseY), this);
        }
    }
}
