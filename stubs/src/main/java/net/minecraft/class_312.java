// Stand-in for Minecraft 1.16.1 Mouse (class_312): a cursor position in window pixels.
package net.minecraft;

public class class_312 {
    public double field_1795;
    public double field_1794;

    public double method_1603() {
        return this.field_1795;
    }

    public double method_1604() {
        return this.field_1794;
    }
}
