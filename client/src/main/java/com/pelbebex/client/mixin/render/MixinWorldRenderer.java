/*
 * Scales the volume of selected sounds played from two world renderer methods by values read from
 * SpeedRunOption under RankedOptions keys. Each wrapper receives the intercepted call's arguments,
 * multiplies only the volume, and forwards everything else unchanged through original.call, so
 * position, pitch and delay are untouched. Which call is affected is decided either by its ordinal
 * position inside method_8564 or by the block state or sound event being played in method_8567.
 */
package com.pelbebex.client.mixin.render;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.pelbebex.client.config.RankedOptions;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import net.minecraft.class_2338;
import net.minecraft.class_2397;
import net.minecraft.class_2680;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_638;
import net.minecraft.class_761;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(class_761.class)
public class MixinWorldRenderer {

    /**
     * Ordinals count from zero among matching method_8486 calls in method_8564, so ordinal 2 here
     * is the third such call and ordinal 1 below is the second; if those calls are reordered, a
     * different sound gets scaled.
     */
    @WrapOperation(method = "method_8564", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_638;method_8486(DDDLnet/minecraft/class_3414;Lnet/minecraft/class_3419;FFZ)V", ordinal = 2))
    public void onDragonDeathSound(class_638 instance, double x, double y, double z, class_3414 soundEvent, class_3419 category, float volume, float pitch, boolean delay, Operation<Void> original) {
        // The volume is multiplied, not replaced, so an option value of 0.5 turns a volume of 5.0
        // into 2.5, and 0 silences the sound.
        original.call(instance, x, y, z, soundEvent, category, volume * SpeedRunOption.getOption(RankedOptions.DRAGON_DEATH_SOUND_VOLUME), pitch, delay);
    }

    @WrapOperation(method = "method_8564", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_638;method_8486(DDDLnet/minecraft/class_3414;Lnet/minecraft/class_3419;FFZ)V", ordinal = 1))
    public void onPortalFilledSound(class_638 instance, double x, double y, double z, class_3414 soundEvent, class_3419 category, float volume, float pitch, boolean delay, Operation<Void> original) {
        original.call(instance, x, y, z, soundEvent, category, volume * SpeedRunOption.getOption(RankedOptions.END_PORTAL_FILLED_VOLUME), pitch, delay);
    }

    @WrapOperation(method = "method_8567", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_638;method_2947(Lnet/minecraft/class_2338;Lnet/minecraft/class_3414;Lnet/minecraft/class_3419;FFZ)V", ordinal = 9))
    public void onLeavesBreakSound(class_638 instance, class_2338 blockPos, class_3414 soundEvent, class_3419 category, float volume, float pitch, boolean useDistance, Operation<Void> original, @Local class_2680 blockState) {
        if (blockState.method_26204() instanceof class_2397) {
            original.call(instance, blockPos, soundEvent, category, volume * SpeedRunOption.getOption(RankedOptions.LEAVES_BREAK_VOLUME), pitch, useDistance);
        } else {
            original.call(instance, blockPos, soundEvent, category, volume, pitch, useDistance);
        }
    }

    /**
     * With no ordinal this wraps every matching method_2947 call in method_8567, so the sound
     * event check alone decides what is scaled. The four events are compared by reference, and all
     * others pass through unchanged.
     */
    @WrapOperation(method = "method_8567", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_638;method_2947(Lnet/minecraft/class_2338;Lnet/minecraft/class_3414;Lnet/minecraft/class_3419;FFZ)V"))
    public void onDoorSound(class_638 instance, class_2338 blockPos, class_3414 soundEvent, class_3419 category, float volume, float pitch, boolean useDistance, Operation<Void> original) {
        if (soundEvent == class_3417.field_14664 || soundEvent == class_3417.field_14541
                || soundEvent == class_3417.field_14567 || soundEvent == class_3417.field_14819) {
            original.call(instance, blockPos, soundEvent, category, volume * SpeedRunOption.getOption(RankedOptions.DOOR_SOUND_VOLUME), pitch, useDistance);
        } else {
            original.call(instance, blockPos, soundEvent, category, volume, pitch, useDistance);
        }
    }

}
