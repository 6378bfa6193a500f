// Stand-in for Minecraft 1.16.1 ElementListWidget (class_4265): rows that hold their own elements.
package net.minecraft;

public abstract class class_4265<E extends class_4265.class_4266<E>> extends class_350<E> {
    public class_4265(class_310 client, int width, int height, int top, int bottom, int itemHeight) {
        super(client, width, height, top, bottom, itemHeight);
    }

    public abstract static class class_4266<E extends class_4266<E>> extends class_350.class_351<E> implements class_4069 {
        private class_364 field_22754;
        private boolean field_22755;

        @Override
        public boolean method_25397() {
            return this.field_22755;
        }

        @Override
        public void method_25398(boolean dragging) {
            this.field_22755 = dragging;
        }

        @Override
        public class_364 method_25399() {
            return this.field_22754;
        }

        @Override
        public void method_25395(class_364 focused) {
            this.field_22754 = focused;
        }
    }
}
