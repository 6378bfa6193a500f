package com.pelbebex.client.gui.screen.match;

import com.pelbebex.client.gui.screen.RankedScreen;

import net.minecraft.class_2585;

/**
 * A blank screen over the world while the match's end titles play; the match replaces it with
 * the result screen. It does not pause the game.
 */
public class EmptyRankedScreen extends RankedScreen {

    public EmptyRankedScreen() {
        // No parent and an empty title.
        super(null, class_2585.field_24366);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
