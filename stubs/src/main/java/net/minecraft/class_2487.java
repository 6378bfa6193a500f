// Stand-in for Minecraft 1.16.1 CompoundTag (class_2487): values by key; a missing or other-typed key reads as 0 or an empty tag.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2487 implements class_2520 {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void method_10566(String key, class_2520 tag) {
        this.values.put(key, tag);
    }

    public void method_10569(String key, int value) {
        this.values.put(key, value);
    }

    public int method_10550(String key) {
        Object value = this.values.get(key);
        return value instanceof Integer ? (Integer) value : 0;
    }

    public class_2487 method_10562(String key) {
        Object value = this.values.get(key);
        return value instanceof class_2487 ? (class_2487) value : new class_2487();
    }

    @Override
    public String toString() {
        return this.values.toString();
    }
}
