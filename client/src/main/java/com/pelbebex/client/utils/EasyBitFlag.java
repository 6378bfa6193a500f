package com.pelbebex.client.utils;

/**
 * A mutable set of bits held in one int; bit i is the i-th flag.
 */
public class EasyBitFlag {
    private int value;

    public EasyBitFlag(int value) {
        this.value = value;
    }

    /**
     * Argument i sets bit i.
     */
    public static EasyBitFlag of(boolean... values) {
        EasyBitFlag flag = new EasyBitFlag(0);
        for (int i = 0; i < values.length; i++) flag.updateValue(i, values[i]);
        return flag;
    }

    public int getFlagValue() {
        return this.value;
    }

    public void setFlagValue(int value) {
        this.value = value;
    }

    public void updateValue(int bit, boolean enable) {
        // Java masks an int shift count to its low 5 bits, so bit 32 acts as bit 0. Only bits 0 to
        // 31 are distinct.
        this.value = enable ? this.value | (1 << bit) : this.value & ~(1 << bit);
    }

    public boolean includeValue(int bit) {
        return (this.value & (1 << bit)) != 0;
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hash depend only on the bits. The value is mutable, so changing a flag
        // while it is a map or set key makes that entry unreachable.
        return o instanceof EasyBitFlag && ((EasyBitFlag) o).value == this.value;
    }

    @Override
    public int hashCode() {
        return this.value;
    }
}
