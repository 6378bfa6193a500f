// Stand-in for Minecraft 1.16.1 Stats (class_3468): the custom stat type.
package net.minecraft;

public class class_3468 {
    public static final class_3448<class_2960> field_15419 = new class_3448<>();
}
