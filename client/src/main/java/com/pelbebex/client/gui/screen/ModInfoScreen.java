/*
 * Shows the mod's id and friendly version string under the title. Both are read from
 * PelbeBexClient.MOD_CONTAINER's metadata on every frame. A single arrow button at the top left
 * calls close, which goes back to the parent screen.
 */
package com.pelbebex.client.gui.screen;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.queui.gui.widget.QueUIButtonWidget;

import net.fabricmc.loader.api.metadata.ModMetadata;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_437;
import net.minecraft.class_4587;

/**
 * The mod's name, id and version, with a button back to the options.
 */
public class ModInfoScreen extends RankedScreen {

    public ModInfoScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.button.info_and_credits"));
    }

    @Override
    protected void method_25426() {
        // The arrow at 9,5 is the only widget; close goes through method_25419, which opens the
        // parent passed to the constructor.
        this.method_25411(new QueUIButtonWidget(9, 5, 20, 20).setText("◀").setOnPress(button -> close()));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        ModMetadata metadata = PelbeBexClient.MOD_CONTAINER.getMetadata();
        drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 11, 0xFFFFFF);
        // The name line sits 10 above the vertical centre and the version 4 below it, so on a
        // 240-high screen they land at y 110 and 124.
        drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585("PelbeBex (" + metadata.getId() + ")"), this.field_22789 / 2, this.field_22790 / 2 - 10, 0xFFFFFF);
        drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585("Version " + metadata.getVersion().getFriendlyString()), this.field_22789 / 2, this.field_22790 / 2 + 4, 0xAAAAAA);
        super.method_25394(matrices, mouseX, mouseY, delta);
    }
}
