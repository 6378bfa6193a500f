// Stand-in for Minecraft 1.16.1 TextureManager (class_1060): keeps textures by identifier; binding an unknown one registers a blank placeholder.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1060 {
    private final Map<class_2960, class_1044> field_5286 = new HashMap<>();

    public void method_22813(class_2960 id) {
        this.field_5286.computeIfAbsent(id, key -> new class_1044() {
        });
    }

    /**
     * Unlike Minecraft, the new texture is not loaded from resources here.
     */
    public void method_4616(class_2960 id, class_1044 texture) {
        class_1044 old = this.field_5286.put(id, texture);
        if (old != null && old != texture) old.close();
    }

    public class_1044 method_4619(class_2960 id) {
        return this.field_5286.get(id);
    }

    public void method_4615(class_2960 id) {
        class_1044 texture = this.field_5286.remove(id);
        if (texture != null) texture.close();
    }
}
