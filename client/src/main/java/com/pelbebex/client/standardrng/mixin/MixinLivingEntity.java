/*
 * Swaps the random sources used for a living entity's loot and for one float draw in method_18865
 * with streams taken from the WorldRNGState bound to the server. These outcomes then follow
 * per-category sequences instead of the entity's own random. Loot is handled by changing the loot
 * context builder where method_16077 loads it. The entity's class picks the stream, and for
 * class_1639 the killer's looting level also decides. When method_5682 returns null, both hooks
 * return their input unchanged.
 */
package com.pelbebex.client.standardrng.mixin;

import com.llamalad7.mixinextras.sugar.Local;
import com.pelbebex.client.standardrng.WorldRNGState;

import java.util.Random;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1428;
import net.minecraft.class_1430;
import net.minecraft.class_1452;
import net.minecraft.class_1472;
import net.minecraft.class_1545;
import net.minecraft.class_1560;
import net.minecraft.class_1571;
import net.minecraft.class_1606;
import net.minecraft.class_1613;
import net.minecraft.class_1639;
import net.minecraft.class_1657;
import net.minecraft.class_1890;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_47;
import net.minecraft.class_4760;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_1309.class)
public abstract class MixinLivingEntity extends class_1297 {

    @Shadow public abstract class_2960 method_5989();

    /**
     * Read only to compute the looting level, and may be null.
     */
    @Shadow @Nullable protected class_1657 field_6258;

    public MixinLivingEntity(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    /**
     * Runs where the builder local is loaded. causedByPlayer is taken from the arguments of
     * method_16077.
     */
    @ModifyVariable(method = "method_16077", at = @At("LOAD"))
    protected class_47.class_48 modifyBuilder(class_47.class_48 builder, @Local(argsOnly = true) boolean causedByPlayer) {
        MinecraftServer server = this.method_5682();
        if (server == null) return builder;
        WorldRNGState rngState = WorldRNGState.fromServer(server);

        class_1309 livingEntity = (class_1309)(Object)this;
        // The instanceof chain is checked in order and the first match wins, so a class matching
        // two entries gets the earlier stream. A class_1545 uses BLAZE only when the list from
        // method_3760().method_14571() is non-empty; otherwise it moves on to the later checks.
        if (livingEntity instanceof class_1545 && !server.method_3760().method_14571().isEmpty()) {
            builder.method_311(rngState.getRandom(WorldRNGState.Type.BLAZE));
        } else if (livingEntity instanceof class_1560) {
            builder.method_311(rngState.getRandom(WorldRNGState.Type.ENDERMAN));
        } else if (livingEntity instanceof class_4760) {
            builder.method_311(rngState.getRandom(WorldRNGState.Type.HOGLIN));
        } else if (livingEntity instanceof class_1428) {
            builder.method_311(rngState.getRandom(WorldRNGState.Type.CHICKEN));
        } else if (livingEntity instanceof class_1472) {
            builder.method_311(rngState.getRandom(WorldRNGState.Type.SHEEP));
        } else if (livingEntity instanceof class_1430) {
            builder.method_311(rngState.getRandom(WorldRNGState.Type.COW));
        } else if (livingEntity instanceof class_1452) {
            builder.method_311(rngState.getRandom(WorldRNGState.Type.PIG));
        } else if (livingEntity instanceof class_1613) {
            builder.method_311(rngState.getRandom(WorldRNGState.Type.SKELETON));
        } else if (livingEntity instanceof class_1606) {
            builder.method_311(rngState.getRandom(WorldRNGState.Type.SHULKER));
        } else if (livingEntity instanceof class_1639) {
            // Looting stays 0 unless the death was caused by a player and field_6258 is set.
            // Levels 1 to 3 each get their own stream, while 0 and anything above 3, such as 4,
            // use WITHER_SKELETON_L0.
            int looting = 0;
            if (causedByPlayer && this.field_6258 != null) {
                looting = class_1890.method_8226(this.field_6258);
            }
            if (looting == 1) {
                builder.method_311(rngState.getRandom(WorldRNGState.Type.WITHER_SKELETON_L1));
            } else if (looting == 2) {
                builder.method_311(rngState.getRandom(WorldRNGState.Type.WITHER_SKELETON_L2));
            } else if (looting == 3) {
                builder.method_311(rngState.getRandom(WorldRNGState.Type.WITHER_SKELETON_L3));
            } else {
                builder.method_311(rngState.getRandom(WorldRNGState.Type.WITHER_SKELETON_L0));
            }
        } else if (livingEntity instanceof class_1571) {
            builder.method_311(rngState.getRandom(WorldRNGState.Type.GHAST));
        } else {
            // Any other entity draws from a stream keyed by the identifier that method_5989
            // returns.
            builder.method_311(rngState.getRandom(this.method_5989()));
        }
        return builder;
    }

    @Redirect(method = "method_18865", at = @At(value = "INVOKE", target = "Ljava/util/Random;nextFloat()F"))
    public float onFoodEffects(Random instance) {
        // The entity's own random is still advanced by one draw, so its later values stay as they
        // would be without this hook. That draw is returned only when there is no server.
        float original = instance.nextFloat();
        MinecraftServer server = this.method_5682();
        if (server == null) return original;
        WorldRNGState rngState = WorldRNGState.fromServer(server);
        // With a server present, the float comes from the shared FOOD_RANDOM stream instead.
        return rngState.getRandom(WorldRNGState.Type.FOOD_RANDOM).nextFloat();
    }

}
