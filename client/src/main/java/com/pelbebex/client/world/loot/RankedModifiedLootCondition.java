/*
 * A loot condition holding a boolean and a dimension id. test() passes only when the context's
 * world is that dimension and its MODIFIED_LOOT_TABLES rule equals the boolean. The Serializer
 * writes both fields as "modified" and "dimension" JSON properties and reads them back, and TYPE
 * binds that serializer to pelbebex:modified_loot_tables.
 */
package com.pelbebex.client.world.loot;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.pelbebex.client.config.RankedGameRules;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_47;
import net.minecraft.class_5335;
import net.minecraft.class_5341;
import net.minecraft.class_5342;

/**
 * Passes in the given dimension when the MODIFIED_LOOT_TABLES rule equals the given value. Its
 * condition type is registered when the class loads.
 */
public class RankedModifiedLootCondition implements class_5341 {
    public static final class_5342 TYPE = class_2378.method_10230(class_2378.field_25299, new class_2960("pelbebex", "modified_loot_tables"), new class_5342(new Serializer()));

    private final boolean modified;
    private final class_2960 dimension;

    private RankedModifiedLootCondition(boolean modified, class_2960 dimension) {
        this.modified = modified;
        this.dimension = dimension;
    }

    public static Builder builder(boolean modified, class_2960 dimension) {
        // The Builder is a lambda, so each build() makes a fresh condition from the captured
        // values.
        return () -> new RankedModifiedLootCondition(modified, dimension);
    }

    @Override
    public boolean test(class_47 context) {
        class_3218 world = context.method_299();
        // Both checks must hold. A world in the right dimension whose rule is the opposite of
        // modified fails, and so does any other dimension.
        return world.method_27983().method_29177().equals(dimension) && world.method_8450().method_8355(RankedGameRules.MODIFIED_LOOT_TABLES) == modified;
    }

    @Override
    public class_5342 method_29325() {
        return TYPE;
    }

    public interface Builder extends class_5341.class_210 {
        RankedModifiedLootCondition build();

        @Override
        default class_5341 method_840() {
            // Lets the Builder be used wherever a class_5341.class_210 is expected.
            return build();
        }
    }

    private static class Serializer implements class_5335<RankedModifiedLootCondition> {
        @Override
        public void method_516(JsonObject json, RankedModifiedLootCondition condition, JsonSerializationContext context) {
            json.addProperty("modified", condition.modified);
            json.addProperty("dimension", condition.dimension.toString());
        }

        @Override
        public RankedModifiedLootCondition method_517(JsonObject json, JsonDeserializationContext context) {
            // A missing key makes json.get return null, and the read then throws. The dimension
            // string is parsed back into an id, mirroring the toString written by method_516.
            return new RankedModifiedLootCondition(json.get("modified").getAsBoolean(), new class_2960(json.get("dimension").getAsString()));
        }
    }
}
