/*
 * A class_1588 subclass with its own entity type. The type is registered under
 * pelbebex:piglin_brute in the initializer of TYPE, so registration happens when the class loads.
 */
package com.pelbebex.client.world.entity;

import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1588;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/**
 * The piglin brute, which 1.16.1 lacks: a hostile piglin with more health and a heavier blow.
 */
public class PiglinBruteEntity extends class_1588 {
    /**
     * The builder takes the constructor reference as its factory, together with the values 0.6F
     * and 1.95F and the name piglin_brute.
     */
    public static final class_1299<PiglinBruteEntity> TYPE = class_2378.method_10230(class_2378.field_11145, new class_2960("pelbebex", "piglin_brute"),
            class_1299.class_1300.method_5903(PiglinBruteEntity::new, class_1311.field_6302).method_17687(0.6F, 1.95F).method_5905("piglin_brute"));

    public PiglinBruteEntity(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
    }

    /**
     * The default attributes of the type.
     */
    public static class_5132.class_5133 register() {
        // Registers nothing itself. It starts from class_1588.method_26918(), overrides three
        // attributes with 50, 0.35 and 7, and returns the builder.
        return class_1588.method_26918().method_26868(class_5134.field_23716, 50.0D).method_26868(class_5134.field_23719, 0.35D).method_26868(class_5134.field_23721, 7.0D);
    }
}
