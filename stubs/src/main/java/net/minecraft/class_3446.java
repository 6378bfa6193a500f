// Stand-in for Minecraft 1.16.1 StatFormatter (class_3446): how a stat value is shown.
package net.minecraft;

public interface class_3446 {
    class_3446 field_16975 = String::valueOf;

    String format(int value);
}
