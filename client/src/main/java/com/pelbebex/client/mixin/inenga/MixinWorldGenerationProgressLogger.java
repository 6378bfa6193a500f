/*
 * Changes how class_3951 counts and reports progress. At construction the original field_17468 is
 * kept in originalCount and doubled when ClientUtils.shouldPreGenerateAllDimension() is true. In
 * that mode method_17672 returns a split percentage. Each status update is throttled, then sends
 * "p$worldgen" over the socket only during a playing online match and only from the logger tracked
 * by WorldCreator's current server.
 */
package com.pelbebex.client.mixin.inenga;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.socket.SocketInstance;
import com.pelbebex.client.utils.ClientUtils;
import com.pelbebex.client.world.WorldCreator;
import com.pelbebex.client.world.WorldServerInfo;

import net.minecraft.class_1923;
import net.minecraft.class_2806;
import net.minecraft.class_3532;
import net.minecraft.class_3949;
import net.minecraft.class_3951;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3951.class)
public abstract class MixinWorldGenerationProgressLogger implements class_3949 {

    @Shadow
    private int field_17469;

    @Mutable
    @Shadow
    @Final
    private int field_17468;

    @Shadow
    public abstract int method_17672();

    /**
     * Counts calls since the last emitted update.
     */
    @Unique
    private int lastProgressUpdate = 0;

    @Unique
    private int originalCount;

    @Inject(
            method = "<init>",
            at = @At("TAIL")
    )
    public void onInitClass(int radius, CallbackInfo ci) {
        // Saved before doubling so the percentage can split progress into two halves.
        originalCount = this.field_17468;
        if (ClientUtils.shouldPreGenerateAllDimension()) {
            this.field_17468 *= 2;
        }
    }

    @Inject(
            method = "method_17670",
            at = @At(value = "INVOKE", target = "Lorg/apache/logging/log4j/Logger;info(Ljava/lang/String;)V", remap = false)
    )
    public void onUpdateStatus(class_1923 pos, class_2806 status, CallbackInfo ci) {
        // The threshold is 4 with more than 10 players, otherwise 2, and 2 when there is no online
        // match. Starting from 0, calls return while the old value is below it. An update
        // therefore goes out on every third call, or every fifth call with a threshold of 4.
        if (lastProgressUpdate++ < (PelbeBexClient.getOnlineMatch().map(match -> match.getPlayers().size()).orElse(0) > 10 ? 4 : 2)) return;
        lastProgressUpdate = 0;

        // Sends method_17672() minus one, passed through method_15340 with bounds 0 and 99.
        int percentage = class_3532.method_15340(method_17672() - 1, 0, 99);

        if (PelbeBexClient.getOnlineMatch().map(match -> match.getStatus().isPlaying()).orElse(false)
                && WorldCreator.getInstance().isRunning() && WorldCreator.getInstance().getCurrentServer() != null) {
            final WorldServerInfo serverInfo = WorldCreator.getInstance().getCurrentServer();

            // Identity check: any other logger instance sends nothing.
            if (serverInfo.getTracker().field_17474 == (Object) this)
                SocketInstance.getInstance().emit("p$worldgen", percentage);
        }
    }

    @Inject(
            method = "method_17672",
            at = @At("HEAD"),
            cancellable = true
    )
    public void getProgressPercentage(CallbackInfoReturnable<Integer> cir) {
        if (ClientUtils.shouldPreGenerateAllDimension()) {
            int percent = 0;
            // Example with originalCount 100 and field_17469 150: the first term is 100*60/100 =
            // 60 and the second is 50*40/100 = 20, giving 80. At 250 or more, both terms are
            // capped, giving 100.
            percent += class_3532.method_15375(Math.min(this.field_17469, this.originalCount) * 60.0f / (float) this.originalCount);
            if (this.originalCount <= this.field_17469)
                percent += class_3532.method_15375(Math.min(this.field_17469 - this.originalCount, this.originalCount) * 40.0f / (float) this.originalCount);

            // Outside pre-generate mode the original method computes the value.
            cir.setReturnValue(percent);
        }
    }
}
