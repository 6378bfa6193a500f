// Stand-in for the Woodlightingstandards mod's main class: only its game rule, off by default; nothing reads it here.
package net.vibzz.woodlightingstandards;

import net.minecraft.class_1928;

public class Woodlightingstandards {
    public static final class_1928.class_4313<class_1928.class_4310> STANDARDIZE_WOODLIGHT =
            class_1928.method_8359("standardizeWoodlight", class_1928.class_5198.field_24100, class_1928.class_4310.method_20759(false));
}
