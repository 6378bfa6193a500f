// Stand-in for Minecraft 1.16.1 CreateWorldScreen (class_525): a screen holding the more-options dialog; creates no world itself.
package net.minecraft;

public class class_525 extends class_437 {
    private final class_437 field_3187;
    public final class_5292 field_24588 = new class_5292();

    public class_525(class_437 parent) {
        super(new class_2588("selectWorld.create"));
        this.field_3187 = parent;
    }

    @Override
    protected void method_25426() {
        // Only the dialog is set up; Minecraft's screen also adds its name field and buttons.
        this.field_24588.method_28092(this, this.field_22787, this.field_22793);
    }

    @Override
    public void method_25419() {
        this.field_22787.method_1507(this.field_3187);
    }
}
