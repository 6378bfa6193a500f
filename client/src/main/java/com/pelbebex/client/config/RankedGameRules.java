/*
 * Declares the mod's game rules as static fields. Each one is built through class_1928.method_8359
 * with a name, the category class_1928.class_5198.field_24100 and a default, so every rule is
 * created when the class is first loaded, which init triggers. Thirteen of them go through bool
 * and start as false. LOWER_DRAGON_FIRST_NODE is the only one built directly, holding a
 * class_1928.class_4312 value with a default of 5.
 */
package com.pelbebex.client.config;

import net.minecraft.class_1928;

/**
 * The mod's game rules. A match world sets them from the match flags; every other world keeps the
 * defaults, which leave the game as it is.
 */
public class RankedGameRules {
    /**
     * The string passed to bool, not the field name, is the rule's name, so renaming a field
     * leaves the rule as it was, while editing the string changes the rule's name.
     */
    public static final class_1928.class_4313<class_1928.class_4310> MODIFIED_PORTAL_BEHAVIORS = bool("modifiedPortalBehaviors");
    public static final class_1928.class_4313<class_1928.class_4310> CLEAN_SPAWN_BLOCK_ENTITIES = bool("cleanSpawnBlockEntities");
    public static final class_1928.class_4313<class_1928.class_4310> DISABLE_MINING_FATIGUE = bool("disableMiningFatigue");
    public static final class_1928.class_4313<class_1928.class_4310> MODIFY_PIGLIN_BARTER = bool("modifyPiglinBarter");
    public static final class_1928.class_4313<class_1928.class_4310> NO_MONSTER_SPAWN_IN_BASTION = bool("noMonsterSpawnInBastion");
    public static final class_1928.class_4313<class_1928.class_4310> STANDARDIZED_DRAGON_PERCH = bool("standardizedDragonPerch");
    /**
     * Unlike its neighbours this rule does not go through bool; its value type is class_4312 and
     * it starts at 5.
     */
    public static final class_1928.class_4313<class_1928.class_4312> LOWER_DRAGON_FIRST_NODE = class_1928.method_8359("lowerDragonFirstNode", class_1928.class_5198.field_24100, class_1928.class_4312.method_20768(5));
    public static final class_1928.class_4313<class_1928.class_4310> IMMEDIATELY_DRAGON_PERCH = bool("immediatelyDragonPerch");
    public static final class_1928.class_4313<class_1928.class_4310> GENERATE_ARTIFICIAL_LAVA_POOLS = bool("generateArtificialLavaPools");
    public static final class_1928.class_4313<class_1928.class_4310> RESPAWN_AT_MAJOR_SPLIT = bool("respawnAtMajorSplit");
    public static final class_1928.class_4313<class_1928.class_4310> MODIFIED_LOOT_TABLES = bool("modifiedLootTables");
    public static final class_1928.class_4313<class_1928.class_4310> REPLACE_ZOMBIE_SPAWNER = bool("replaceZombieSpawner");
    public static final class_1928.class_4313<class_1928.class_4310> STANDARDIZED_DRAGON_PATH = bool("standardizedDragonPath");
    public static final class_1928.class_4313<class_1928.class_4310> STANDARDIZED_PORTAL_EYES = bool("standardizedPortalEyes");

    /**
     * Shared builder for the flag rules: the same category as the other rules and a starting value
     * of false, so a world that never sets the rule keeps it off.
     */
    private static class_1928.class_4313<class_1928.class_4310> bool(String name) {
        return class_1928.method_8359(name, class_1928.class_5198.field_24100, class_1928.class_4310.method_20759(false));
    }

    /**
     * Registers the rules by loading this class.
     */
    public static void init() {
    }
}
