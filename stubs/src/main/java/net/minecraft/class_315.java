// Stand-in for Minecraft 1.16.1 GameOptions (class_315): the options the mod reads and sets, kept in memory.
package net.minecraft;

public class class_315 {
    public boolean field_1842;
    public boolean field_1866;
    public boolean field_1880;
    public final class_304 field_1907 = new class_304();
    public boolean field_25623 = true;
    public class_1659 field_1877 = class_1659.field_7538;

    /** Every sound category is at the default, full volume. */
    public float method_1630(class_3419 category) {
        // Minecraft returns each category's saved volume instead.
        return 1.0F;
    }

    /** Text backgrounds are for chat only (the default), so others get the fallback colour. */
    public int method_19344(int fallbackColor) {
        return fallbackColor;
    }
}
