// Stand-in for Minecraft 1.16.1 Screen (class_437): keeps its client, size, buttons and children, and passes input on to them; draws nothing.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 extends class_362 implements class_4893, class_4068 {
    public final class_2561 field_22785;
    public final List<class_364> field_22786 = new ArrayList<>();
    public class_310 field_22787;
    public class_918 field_22788;
    public int field_22789;
    public int field_22790;
    public final List<class_339> field_22791 = new ArrayList<>();
    public class_327 field_22793;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22788 = client.method_1480();
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        this.field_22791.clear();
        this.field_22786.clear();
        this.method_25395(null);
        this.method_25426();
    }

    protected void method_25426() {
    }

    public <T extends class_339> T method_25411(T button) {
        this.field_22791.add(button);
        return this.method_25429(button);
    }

    public <T extends class_364> T method_25429(T child) {
        this.field_22786.add(child);
        return child;
    }

    @Override
    public List<? extends class_364> method_25396() {
        return this.field_22786;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        for (class_339 button : this.field_22791) button.method_25394(matrices, mouseX, mouseY, delta);
    }

    @Override
    public void method_25393() {
    }

    /**
     * Tab is not handled here and goes on to the focused child, unlike the game's Screen, which
     * moves focus on it.
     */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && this.method_25422()) {
            this.method_25419();
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    public boolean method_25422() {
        return true;
    }

    public void method_25419() {
        this.field_22787.method_1507(null);
    }

    public void method_25432() {
    }

    public boolean method_25421() {
        return true;
    }

    public void method_25420(class_4587 matrices) {
    }

    public void method_25434(int vOffset) {
    }

    public void method_25424(class_4587 matrices, class_5348 text, int x, int y) {
    }

    public void method_25417(class_4587 matrices, List<? extends class_5348> lines, int x, int y) {
    }

    /** No keyboard is attached to the stand-in, so no modifier key is ever held. */
    public static boolean method_25442() {
        return false;
    }
}
