// Stand-in for Minecraft 1.16.1 Blocks (class_2246): the blocks the project names.
package net.minecraft;

public class class_2246 {
    public static final class_2248 field_10124 = new class_2248();
    public static final class_2248 field_10340 = new class_2248();
    public static final class_2248 field_10164 = new class_2248();
    public static final class_2248 field_10503 = new class_2397();
}
