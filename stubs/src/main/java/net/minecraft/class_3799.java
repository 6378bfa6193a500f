// Stand-in for Minecraft 1.16.1 MinecraftClientGame (class_3799): the game-session hooks; there is no telemetry.
package net.minecraft;

public class class_3799 {
    public void method_16688() {
    }
}
