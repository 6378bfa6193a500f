// Stand-in for Minecraft 1.16.1 CompoundTag (class_2487): keeps the values put in it by key.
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
}
