/*
 * Takes over the player list drawing at its start. When an online match exists and its status is
 * playing, the match's own list is rendered at the given width and the vanilla render is
 * cancelled. Otherwise the vanilla list draws as usual.
 */
package com.pelbebex.client.mixin.gui;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.LiveMatchPlayerListHud;
import com.pelbebex.client.info.match.online.OnlineMatch;

import net.minecraft.class_266;
import net.minecraft.class_269;
import net.minecraft.class_355;
import net.minecraft.class_4587;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * While an online match is bound and playing, the player list key shows the match's player list
 * instead of the vanilla one.
 */
@Mixin(class_355.class)
public abstract class MixinPlayerListHud {
    /**
     * One match list per hud instance, reused from frame to frame.
     */
    @Unique private final LiveMatchPlayerListHud matchPlayerList = new LiveMatchPlayerListHud();

    @Inject(method = "method_1919", at = @At("HEAD"), cancellable = true)
    private void onRender(class_4587 matrices, int scaledWidth, class_269 scoreboard, @Nullable class_266 objective, CallbackInfo ci) {
        OnlineMatch match = PelbeBexClient.getOnlineMatch().orElse(null);
        // Returning without cancelling lets the vanilla render run.
        if (match == null || !match.getStatus().isPlaying()) return;
        matchPlayerList.render(matrices, scaledWidth, match);
        // Cancelling at HEAD skips the whole vanilla body, including the scoreboard and objective
        // drawing.
        ci.cancel();
    }
}
