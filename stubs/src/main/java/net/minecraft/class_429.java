// Stand-in for Minecraft 1.16.1 OptionsScreen (class_429): a screen that goes back to its parent.
package net.minecraft;

public class class_429 extends class_437 {
    private final class_437 field_2501;

    public class_429(class_437 parent, class_315 options) {
        super(new class_2588("options.title"));
        this.field_2501 = parent;
    }

    @Override
    public void method_25419() {
        this.field_22787.method_1507(this.field_2501);
    }
}
