// Stand-in for Minecraft 1.16.1 DefaultAttributeContainer (class_5132): the builder of an entity type's base attributes; the values are not kept.
package net.minecraft;

public class class_5132 {
    public static class_5133 method_26861() {
        return new class_5133();
    }

    public static class class_5133 {
        public class_5133 method_26868(class_1320 attribute, double baseValue) {
            return this;
        }
    }
}
