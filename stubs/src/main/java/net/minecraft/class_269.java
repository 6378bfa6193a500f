// Stand-in for Minecraft 1.16.1 Scoreboard (class_269): holds no objectives.
package net.minecraft;

public class class_269 {
}
