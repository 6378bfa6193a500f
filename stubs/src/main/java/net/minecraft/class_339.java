// Stand-in for Minecraft 1.16.1 AbstractButtonWidget (class_339): position, size, message, active/visible/focus and click routing; draws nothing.
package net.minecraft;

/**
 * Keeps a widget's bounds, message and active, visible, hovered and focus flags and routes left
 * clicks; unlike Minecraft's widget, nothing here draws.
 */
public abstract class class_339 extends class_332 implements class_4068, class_364 {
    public static final class_2960 field_22757 = new class_2960("textures/gui/widgets.png");
    public int field_22758;
    public int field_22759;
    public int field_22760;
    public int field_22761;
    private class_2561 field_22756;
    protected boolean field_22762;
    public boolean field_22763 = true;
    public boolean field_22764 = true;
    private boolean focused;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.field_22760 = x;
        this.field_22761 = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.field_22756 = message;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        if (this.field_22764) {
            this.field_22762 = this.inside(mouseX, mouseY);
            this.method_25359(matrices, mouseX, mouseY, delta);
        }
    }

    /**
     * Empty here; Minecraft's version draws the button background and its centered message.
     */
    public void method_25359(class_4587 matrices, int mouseX, int mouseY, float delta) {
    }

    public void method_25352(class_4587 matrices, int mouseX, int mouseY) {
    }

    public void method_25348(double mouseX, double mouseY) {
    }

    public void method_25357(double mouseX, double mouseY) {
    }

    protected void method_25349(double mouseX, double mouseY, double deltaX, double deltaY) {
    }

    boolean inside(double mouseX, double mouseY) {
        return mouseX >= this.field_22760 && mouseY >= this.field_22761 && mouseX < this.field_22760 + this.field_22758 && mouseY < this.field_22761 + this.field_22759;
    }

    protected boolean method_25361(double mouseX, double mouseY) {
        return this.field_22763 && this.field_22764 && this.inside(mouseX, mouseY);
    }

    protected boolean method_25351(int button) {
        return button == 0;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (this.field_22763 && this.field_22764 && this.method_25351(button) && this.method_25361(mouseX, mouseY)) {
            // A missing client gives a null sound manager, which method_25354 then skips;
            // Minecraft calls the client without this check.
            this.method_25354(class_310.method_1551() == null ? null : class_310.method_1551().method_1483());
            this.method_25348(mouseX, mouseY);
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        if (!this.method_25351(button)) return false;
        this.method_25357(mouseX, mouseY);
        return true;
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (!this.method_25351(button)) return false;
        this.method_25349(mouseX, mouseY, deltaX, deltaY);
        return true;
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        return this.field_22763 && this.field_22764 && this.inside(mouseX, mouseY);
    }

    @Override
    public boolean method_25407(boolean lookForwards) {
        if (this.field_22763 && this.field_22764) {
            this.focused = !this.focused;
            return this.focused;
        }
        return false;
    }

    public void method_25354(class_1144 soundManager) {
        if (soundManager != null) soundManager.method_4873(class_1109.method_4758(class_3417.field_15015, 1.0F));
    }

    public boolean method_25367() {
        return this.field_22762 || this.focused;
    }

    public boolean method_25370() {
        return this.focused;
    }

    protected void method_25365(boolean focused) {
        this.focused = focused;
    }

    public class_2561 method_25369() {
        return this.field_22756;
    }

    public void method_25355(class_2561 message) {
        this.field_22756 = message;
    }

    public int method_25368() {
        return this.field_22758;
    }

    public void method_25358(int width) {
        this.field_22758 = width;
    }

    public int method_25364() {
        return this.field_22759;
    }
}
