// Stand-in for Minecraft 1.16.1 ItemConvertible (class_1935): something that stands for an item.
package net.minecraft;

public interface class_1935 {
    class_1792 method_8389();
}
