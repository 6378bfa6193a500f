// Stand-in for Minecraft 1.16.1 ClientPlayerInteractionManager (class_636): keeps the game mode.
package net.minecraft;

public class class_636 {
    private class_1934 field_3719;

    public class_636(class_1934 gameMode) {
        this.field_3719 = gameMode;
    }

    public class_1934 method_2920() {
        return this.field_3719;
    }

    public void method_2907(class_1934 gameMode) {
        // Only the mode is stored; Minecraft also sets the player's abilities.
        this.field_3719 = gameMode;
    }
}
