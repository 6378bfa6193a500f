// Stand-in for Minecraft 1.16.1 MoreOptionsDialog (class_5292): holds the seed text field.
package net.minecraft;

public class class_5292 {
    public class_342 field_24594;

    public void method_28092(class_525 parent, class_310 client, class_327 textRenderer) {
        this.field_24594 = new class_342(textRenderer, parent.field_22789 / 2 - 100, 60, 200, 20, new class_2588("selectWorld.enterSeed"));
        parent.method_25429(this.field_24594);
    }
}
