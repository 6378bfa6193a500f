// Stand-in for Minecraft 1.16.1 DefaultedRegistry (class_2348): a registry that answers unknown ids and entries with its default entry.
package net.minecraft;

import com.mojang.serialization.Lifecycle;

import org.jetbrains.annotations.Nullable;

public class class_2348<T> extends class_2370<T> {
    private final class_2960 defaultId;

    public class_2348(String defaultId, class_5321<? extends class_2378<T>> registryKey, Lifecycle lifecycle) {
        super(registryKey, lifecycle);
        this.defaultId = new class_2960(defaultId);
    }

    @Override
    public class_2960 method_10221(T entry) {
        class_2960 id = super.method_10221(entry);
        return id == null ? this.defaultId : id;
    }

    @Override
    public T method_10223(@Nullable class_2960 id) {
        T entry = super.method_10223(id);
        return entry == null ? super.method_10223(this.defaultId) : entry;
    }
}
