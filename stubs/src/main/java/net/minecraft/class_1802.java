// Stand-in for Minecraft 1.16.1 Items (class_1802): the items the project names, registered by id.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8162 = register("air");
    public static final class_1792 field_8118 = register("oak_planks");
    public static final class_1792 field_8583 = register("oak_log");
    public static final class_1792 field_8465 = register("crafting_table");
    public static final class_1792 field_8258 = register("white_bed");
    public static final class_1792 field_19044 = register("white_wool");
    public static final class_1792 field_22020 = register("netherite_ingot");
    public static final class_1792 field_8367 = register("enchanted_golden_apple");
    public static final class_1792 field_8609 = register("iron_hoe");
    // Menu icons; which items they are is not recorded, so their ids are their field names.
    public static final class_1792 field_8449 = register("field_8449");
    public static final class_1792 field_8695 = register("field_8695");
    public static final class_1792 field_8403 = register("field_8403");
    public static final class_1792 field_8557 = register("field_8557");

    private static class_1792 register(String id) {
        return class_2378.method_10230(class_2378.field_11142, new class_2960(id), new class_1792());
    }
}
