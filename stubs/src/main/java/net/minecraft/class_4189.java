// Stand-in for Minecraft 1.16.1 AccessibilityOptionsScreen (class_4189): a screen that goes back to its parent.
package net.minecraft;

public class class_4189 extends class_437 {
    private final class_437 parent;

    public class_4189(class_437 parent, class_315 options) {
        super(new class_2588("options.accessibility.title"));
        this.parent = parent;
    }

    @Override
    public void method_25419() {
        this.field_22787.method_1507(this.parent);
    }
}
