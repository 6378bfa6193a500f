// Stand-in for Minecraft 1.16.1 TitleScreen (class_442): a plain screen with no buttons of its own.
package net.minecraft;

/**
 * isPauseScreen is not overridden here, so it gives true, where the game's title screen gives
 * false.
 */
public class class_442 extends class_437 {
    public class_442() {
        this(false);
    }

    public class_442(boolean doBackgroundFade) {
        super(new class_2588("narrator.screen.title"));
    }

    /** Lays out none of the game's own buttons. */
    @Override
    protected void method_25426() {
    }

    @Override
    public boolean method_25422() {
        return false;
    }
}
