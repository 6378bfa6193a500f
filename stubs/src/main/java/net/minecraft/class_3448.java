// Stand-in for Minecraft 1.16.1 StatType (class_3448): the stats of one type, made once per key.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class class_3448<T> {
    private final Map<T, class_3446> stats = new ConcurrentHashMap<>();

    /** Keeps the stat of that key with its formatter; the stand-in's stat is the key. */
    public T method_14955(T key, class_3446 formatter) {
        this.stats.putIfAbsent(key, formatter);
        return key;
    }

    public boolean method_14957(T key) {
        return this.stats.containsKey(key);
    }
}
