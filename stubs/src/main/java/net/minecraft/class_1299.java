// Stand-in for Minecraft 1.16.1 EntityType (class_1299): a kind of entity; its registry id names its loot table.
package net.minecraft;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1657> field_6097 = method_5895("player", null);

    public class_1299(class_4049<T> factory) {
    }

    private static <T extends class_1297> class_1299<T> method_5895(String id, class_4049<T> factory) {
        return class_2378.method_10230(class_2378.field_11145, new class_2960(id), new class_1299<>(factory));
    }

    /** "entities/" and the type's id. */
    public class_2960 method_16351() {
        return new class_2960(class_2378.field_11145.method_10221(this).toString().replaceFirst(":", ":entities/"));
    }

    /** Makes a type; the factory, spawn group, size and id are not kept (the stand-in spawns nothing). */
    public static class class_1300<T extends class_1297> {
        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 spawnGroup) {
            return new class_1300<>();
        }

        public class_1300<T> method_17687(float width, float height) {
            return this;
        }

        public class_1299<T> method_5905(String id) {
            return new class_1299<>(null);
        }
    }

    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }
}
