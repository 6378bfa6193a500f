// Stand-in for the Woodlightingstandards mod's main class: only its game rule, off by default, registered when the loader initialises the mod (its `main` entrypoint), before any world.
package net.vibzz.woodlightingstandards;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1928;

public class Woodlightingstandards implements ModInitializer {
    public static final class_1928.class_4313<class_1928.class_4310> STANDARDIZE_WOODLIGHT =
            class_1928.method_8359("standardizeWoodlight", class_1928.class_5198.field_24100, class_1928.class_4310.method_20759(false));

    /** The rule is registered as this class initialises, which the loader's creating this entrypoint does. */
    @Override
    public void onInitialize() {
    }
}
