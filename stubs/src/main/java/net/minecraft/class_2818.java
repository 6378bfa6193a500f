// Stand-in for Minecraft 1.16.1 WorldChunk (class_2818): an empty chunk; keeps the structure starts put in it.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class class_2818 implements class_2791 {
    private final class_1923 pos;
    private final Map<class_3195<?>, class_3449<?>> structureStarts = new ConcurrentHashMap<>();

    public class_2818(class_1923 pos) {
        this.pos = pos;
    }

    @Override
    public class_1923 method_12004() {
        return this.pos;
    }

    @Override
    public class_3449<?> method_12181(class_3195<?> feature) {
        return this.structureStarts.get(feature);
    }

    @Override
    public void method_12184(class_3195<?> feature, class_3449<?> start) {
        this.structureStarts.put(feature, start);
    }
}
