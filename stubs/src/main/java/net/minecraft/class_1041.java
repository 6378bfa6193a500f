// Stand-in for Minecraft 1.16.1 Window (class_1041): a fixed 854x480 window at GUI scale 2 (427x240 scaled).
package net.minecraft;

public final class class_1041 {
    private final int field_5182 = 854;
    private final int field_5197 = 480;
    private final double field_5196 = 2.0;

    public int method_4507() {
        return this.field_5197;
    }

    public double method_4495() {
        return this.field_5196;
    }

    public int method_4486() {
        return (int) Math.ceil(this.field_5182 / this.field_5196);
    }

    public int method_4502() {
        return (int) Math.ceil(this.field_5197 / this.field_5196);
    }
}
