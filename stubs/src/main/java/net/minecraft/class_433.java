// Stand-in for Minecraft 1.16.1 GameMenuScreen (class_433): the pause menu; draws nothing.
package net.minecraft;

public class class_433 extends class_437 {
    public class_433(boolean showMenu) {
        super(new class_2588("menu.game"));
    }

    /** Lays out none of the game's own buttons. */
    @Override
    protected void method_25426() {
    }
}
