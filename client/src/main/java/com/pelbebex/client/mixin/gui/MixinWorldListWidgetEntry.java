/*
 * Reads a ranked_session.json file for each level entry when the entry is built and keeps the
 * parsed MatchSession on it. When a session exists, rendering in method_25343 changes two things.
 * The drawn text is replaced with match id, opponent, extra player count and world index, with the
 * opponent's head drawn beside it. The version line is replaced with the match name or type plus
 * the formatted method_249() time. Without a session both render hooks fall through to the
 * original behaviour. Calling method_20174 first shuts down WorldCreator if it is running.
 */
package com.pelbebex.client.mixin.gui;

import com.google.gson.JsonParseException;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.llamalad7.mixinextras.sugar.ref.LocalRef;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.info.match.online.MatchSession;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.utils.RenderUtils;
import com.pelbebex.client.world.WorldCreator;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.minecraft.class_2554;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_32;
import net.minecraft.class_34;
import net.minecraft.class_4587;
import net.minecraft.class_528;

import org.apache.commons.io.FileUtils;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_528.class_4272.class)
public class MixinWorldListWidgetEntry {

    /**
     * A SimpleDateFormat with the default pattern and locale, shared by every entry.
     */
    @Unique
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat();

    @Shadow
    @Final
    private class_310 field_19136;

    @Shadow
    @Final
    private class_34 field_19138;

    @Unique
    private MatchSession matchSession;

    @Inject(
            method = "<init>",
            at = @At("RETURN")
    )
    public void onInit(class_528 worldListWidget, class_528 levelList, class_34 level, class_32 levelStorage, CallbackInfo ci) {
        // Starts null so that a missing or unreadable file turns off both render changes.
        matchSession = null;
        // The file sits in the folder named by method_248() under the method_19636() path.
        File file = levelStorage.method_19636().resolve(level.method_248()).resolve("ranked_session.json").toFile();
        if (file.exists()) {
            try {
                matchSession = PelbeBexClient.GSON.fromJson(FileUtils.readFileToString(file, StandardCharsets.UTF_8), MatchSession.class);
            } catch (IOException | JsonParseException e) {
                // On read or parse failure the error is only printed and matchSession stays null.
                e.printStackTrace();
            }
        }
    }

    @Inject(
            method = "method_25343",
            at = @At(value = "INVOKE", target = "Lorg/apache/commons/lang3/StringUtils;isEmpty(Ljava/lang/CharSequence;)Z")
    )
    public void wrapWorldTimeStamp(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta, CallbackInfo ci, @Local(ordinal = 1) LocalRef<String> localRef) {
        if (matchSession != null) {
            final BasePlayer player = matchSession.getPlayer();

            final String matchIdPrefix = "[#" + matchSession.getMatchId() + "] ";

            // Example: match id 42, opponent Steve, 4 players, world index 3 gives "[#42] vs
            // Steve + 2 - World #3". With no opponent and 2 or fewer players it gives "[#42] in
            // Solo - World #3".
            localRef.set(matchIdPrefix
                    + (player == null ? "in Solo" : ("vs   " + player.getNickname()))
                    + (matchSession.getPlayerCount() > 2 ? " + " + (matchSession.getPlayerCount() - 2) : "")
                    + " - World #" + matchSession.getWorldIndex());

            // The head is placed after the measured width of the prefix plus 49 pixels. It sits
            // one font line height plus 3 below y and is drawn at 8 by 8.
            if (player != null) {
                RenderUtils.renderPlayerHead(
                        player.getUUID(),
                        matrices,
                        x + 32 + 3 + 14 + field_19136.field_1772.method_1727(matchIdPrefix),
                        y + field_19136.field_1772.field_2000 + 3,
                        8,
                        8
                );
            }
        }
    }

    @WrapOperation(
            method = "method_25343",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_34;method_27429()Lnet/minecraft/class_2561;")
    )
    public class_2561 getVersionText(class_34 instance, Operation<class_2561> original) {
        if (matchSession != null) {
            // The cast to class_2554 gives access to method_27693, which appends ", " and the
            // formatted timestamp.
            return ((class_2554) (matchSession.getCustomName() != null ? new class_2585(matchSession.getCustomName()) : new class_2588(matchSession.getMatchType().getKey())))
                    .method_27693(", ")
                    .method_27693(DATE_FORMAT.format(new Date(field_19138.method_249())));
        }
        return original.call(instance);
    }

    @Inject(
            method = "method_20174",
            at = @At("HEAD")
    )
    public void onStart(CallbackInfo ci) {
        // shutdown is only called while the creator reports it is running.
        if (WorldCreator.getInstance().isRunning()) {
            WorldCreator.getInstance().shutdown();
        }
    }
}
