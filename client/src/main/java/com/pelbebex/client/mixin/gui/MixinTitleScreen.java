/*
 * Adds a 50 by 20 button to the title screen after each init, which opens the screen built by
 * RankedMainScreen.create.
 */
package com.pelbebex.client.mixin.gui;

import com.pelbebex.client.gui.screen.RankedMainScreen;

import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_4185;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds the button that opens the mod's hub beside the title screen's Singleplayer button.
 */
@Mixin(class_442.class)
public abstract class MixinTitleScreen extends class_437 {

    protected MixinTitleScreen(class_2561 title) {
        super(title);
    }

    @Inject(method = "method_25426", at = @At("RETURN"))
    private void onInit(CallbackInfo ci) {
        // With width w and height h the button sits at x = w/2 + 104 and y = h/4 + 48; on an 854
        // by 480 screen that is (531, 168). Added at RETURN, it is added again each time the
        // screen re-inits.
        this.method_25411(new class_4185(this.field_22789 / 2 + 104, this.field_22790 / 4 + 48, 50, 20, new class_2588("projectelo.title.ranked"),
                button -> this.field_22787.method_1507(RankedMainScreen.create())));
    }
}
