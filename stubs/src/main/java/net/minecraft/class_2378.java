// Stand-in for Minecraft 1.16.1 Registry (class_2378): entries by id; the registries the project uses.
package net.minecraft;

import com.mojang.serialization.Lifecycle;

import org.jetbrains.annotations.Nullable;

public abstract class class_2378<T> implements Iterable<T> {
    public static final class_5321<class_2378<class_1937>> field_25298 = class_5321.method_29180(new class_2960("dimension"));
    public static final class_5321<class_2378<class_5363>> field_25490 = class_5321.method_29180(new class_2960("dimension"));
    public static final class_2378<class_3414> field_11156 = new class_2370<>(class_5321.method_29180(new class_2960("sound_event")), Lifecycle.experimental());
    public static final class_2348<class_1299<?>> field_11145 = new class_2348<>("pig", class_5321.method_29180(new class_2960("entity_type")), Lifecycle.experimental());
    public static final class_2378<class_2960> field_11158 = new class_2370<>(class_5321.method_29180(new class_2960("custom_stat")), Lifecycle.experimental());
    public static final class_2378<class_5342> field_25299 = new class_2370<>(class_5321.method_29180(new class_2960("loot_condition_type")), Lifecycle.experimental());
    public static final class_2348<class_1792> field_11142 = new class_2348<>("air", class_5321.method_29180(new class_2960("item")), Lifecycle.experimental());
    private final class_5321<? extends class_2378<T>> registryKey;
    private final Lifecycle lifecycle;

    protected class_2378(class_5321<? extends class_2378<T>> registryKey, Lifecycle lifecycle) {
        this.registryKey = registryKey;
        this.lifecycle = lifecycle;
    }

    public class_5321<? extends class_2378<T>> method_30517() {
        return this.registryKey;
    }

    public Lifecycle method_31138() {
        return this.lifecycle;
    }

    @Nullable
    public abstract class_2960 method_10221(T entry);

    @Nullable
    public abstract T method_10223(@Nullable class_2960 id);

    /** Adds the entry under the id to the registry and gives it back. */
    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        // Only a class_2370 can take entries here, as any other registry fails this cast;
        // Minecraft casts to its mutable registry type instead.
        return ((class_2370<V>) registry).method_10272(class_5321.method_29179(registry.method_30517(), id), entry);
    }
}
