// Stand-in for Minecraft 1.16.1 DimensionType (class_2874): of a dimension's properties only whether beds work is kept.
package net.minecraft;

public class class_2874 {
    /** The three vanilla dimension types (the stand-in's own constants). */
    public static final class_2874 OVERWORLD = new class_2874(true);
    public static final class_2874 THE_NETHER = new class_2874(false);
    public static final class_2874 THE_END = new class_2874(false);
    private final boolean bedWorks;

    public class_2874(boolean bedWorks) {
        this.bedWorks = bedWorks;
    }

    public boolean method_29956() {
        return this.bedWorks;
    }
}
