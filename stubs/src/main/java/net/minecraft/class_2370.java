// Stand-in for Minecraft 1.16.1 SimpleRegistry (class_2370): keeps its entries by id and by key, in the order added.
package net.minecraft;

import com.mojang.serialization.Lifecycle;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

public class class_2370<T> extends class_2378<T> {
    private final Map<class_2960, T> entriesById = new LinkedHashMap<>();
    private final Map<T, class_2960> idsByEntry = new HashMap<>();
    private final Map<class_5321<T>, T> entriesByKey = new LinkedHashMap<>();

    public class_2370(class_5321<? extends class_2378<T>> registryKey, Lifecycle lifecycle) {
        super(registryKey, lifecycle);
    }

    /**
     * Gives the entry no raw numeric id, unlike Minecraft's registry, which numbers entries in the
     * order added.
     */
    public synchronized <V extends T> V method_10272(class_5321<T> key, V entry) {
        this.entriesById.put(key.method_29177(), entry);
        this.idsByEntry.put(entry, key.method_29177());
        this.entriesByKey.put(key, entry);
        return entry;
    }

    @Nullable
    @Override
    public synchronized class_2960 method_10221(T entry) {
        return this.idsByEntry.get(entry);
    }

    @Nullable
    @Override
    public synchronized T method_10223(@Nullable class_2960 id) {
        return this.entriesById.get(id);
    }

    public Set<Map.Entry<class_5321<T>, T>> method_29722() {
        return this.entriesByKey.entrySet();
    }

    @Override
    public Iterator<T> iterator() {
        return this.entriesById.values().iterator();
    }
}
