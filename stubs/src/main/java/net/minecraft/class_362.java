// Stand-in for Minecraft 1.16.1 AbstractParentElement (class_362): keeps the focused child and the dragging flag.
package net.minecraft;

public abstract class class_362 extends class_332 implements class_4069 {
    private class_364 field_22783;
    private boolean field_22784;

    @Override
    public boolean method_25397() {
        return this.field_22784;
    }

    @Override
    public void method_25398(boolean dragging) {
        this.field_22784 = dragging;
    }

    @Override
    public class_364 method_25399() {
        return this.field_22783;
    }

    @Override
    public void method_25395(class_364 focused) {
        this.field_22783 = focused;
    }
}
