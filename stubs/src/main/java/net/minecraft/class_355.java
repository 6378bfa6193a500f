// Stand-in for Minecraft 1.16.1 PlayerListHud (class_355): the player list the in-game HUD shows while its key is held; draws nothing.
package net.minecraft;

public class class_355 extends class_332 {
    public void method_1919(class_4587 matrices, int scaledWindowWidth, class_269 scoreboard, class_266 objective) {
    }
}
