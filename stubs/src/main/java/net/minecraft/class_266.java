// Stand-in for Minecraft 1.16.1 ScoreboardObjective (class_266): none exists here.
package net.minecraft;

public class class_266 {
}
