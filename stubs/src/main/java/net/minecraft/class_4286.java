// Stand-in for Minecraft 1.16.1 CheckboxWidget (class_4286): a press toggles it.
package net.minecraft;

public class class_4286 extends class_4264 {
    public boolean field_19230;

    public class_4286(int x, int y, int width, int height, class_2561 message, boolean checked) {
        super(x, y, width, height, message);
        this.field_19230 = checked;
    }

    @Override
    public void method_25306() {
        this.field_19230 = !this.field_19230;
    }

    public boolean method_20372() {
        return this.field_19230;
    }
}
