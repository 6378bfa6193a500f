/*
 * Registers the piglin_barters id once, when the class first loads. The id goes into
 * class_2378.field_11158 as both key and value, then through class_3468.field_15419 with
 * class_3446.field_16975.
 */
package com.pelbebex.client.world.entity;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3446;
import net.minecraft.class_3468;

/**
 * The "piglin barters" statistic, registered when the class loads.
 */
public class PiglinBarterStat {
    public static final class_2960 BARTERS = new class_2960("pelbebex", "piglin_barters");

    static {
        class_2378.method_10230(class_2378.field_11158, BARTERS, BARTERS);
        class_3468.field_15419.method_14955(BARTERS, class_3446.field_16975);
    }
}
