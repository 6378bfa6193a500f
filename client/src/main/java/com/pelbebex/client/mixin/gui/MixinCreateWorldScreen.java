/*
 * Attaches one WorldSeedDialog to each create-world screen. The dialog is initialised with the
 * screen after each init, and is ticked and drawn after the screen's own tick and render. When the
 * level is created, it gets the generator options just stored, so it can put its seeds into them
 * before they are used. The Getter interface gives other code access to the dialog.
 */
package com.pelbebex.client.mixin.gui;

import com.pelbebex.client.gui.widget.WorldSeedDialog;

import net.minecraft.class_2561;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_525;
import net.minecraft.class_5285;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Shows the seed dialog on the create-world screen and writes its seeds into the generator
 * options of the world being made.
 */
@Mixin(class_525.class)
public abstract class MixinCreateWorldScreen extends class_437 implements WorldSeedDialog.Getter {
    /**
     * There is one dialog per screen instance, created empty with the screen; each re-init of the
     * screen reuses this same dialog.
     */
    @Unique private final WorldSeedDialog seedDialog = new WorldSeedDialog("");

    protected MixinCreateWorldScreen(class_2561 title) {
        super(title);
    }

    @Override
    public WorldSeedDialog ranked$get() {
        return seedDialog;
    }

    @Inject(method = "method_25426", at = @At("TAIL"))
    private void onInit(CallbackInfo ci) {
        // The double cast lets the mixin pass itself as the target screen type.
        seedDialog.init((class_525) (Object) this, this.field_22793);
    }

    @Inject(method = "method_25393", at = @At("TAIL"))
    private void onTick(CallbackInfo ci) {
        seedDialog.method_25393();
    }

    @Inject(method = "method_25394", at = @At("TAIL"))
    private void onRender(class_4587 matrices, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // Injected at TAIL, so the dialog draws after, and so over, everything the screen has
        // already drawn.
        seedDialog.method_25394(matrices, mouseX, mouseY, delta);
    }

    /**
     * createLevel stores the generator options it hands to the client's world creation.
     */
    @ModifyVariable(method = "method_2736", at = @At("STORE"))
    private class_5285 onCreateLevel(class_5285 generatorOptions) {
        // The options object is changed in place, so whatever updateSeed sets on it is what the
        // rest of createLevel uses.
        seedDialog.updateSeed(generatorOptions);
        // The same reference is returned, so the stored variable is left as it was.
        return generatorOptions;
    }
}
