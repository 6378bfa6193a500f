// Stand-in for Minecraft 1.16.1 GameOptions (class_315): the options the mod reads and sets, kept in memory.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public class class_315 {
    public boolean field_1842;
    public boolean field_1866;
    public boolean field_1880;
    public final class_304 field_1907 = new class_304();
    public boolean field_25623 = true;
    public class_1659 field_1877 = class_1659.field_7538;
    public boolean field_18726 = true;
    public double field_18725 = 0.5;
    private final Map<class_3419, Float> field_1916 = new EnumMap<>(class_3419.class);

    public float method_1630(class_3419 category) {
        return this.field_1916.getOrDefault(category, 1.0F);
    }

    public int method_19344(int fallbackColor) {
        return this.field_18726 ? fallbackColor : (int) (this.field_18725 * 255.0) << 24 & 0xFF000000;
    }
}
