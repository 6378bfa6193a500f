package com.pelbebex.client.info;

import com.pelbebex.client.utils.EasyBitFlag;

import java.util.Locale;

import net.minecraft.class_2561;
import net.minecraft.class_2588;

/**
 * Difficulty of the practice bot. The level is its number on the wire, both ways.
 */
public enum BotDifficulty {
    /**
     * The ordinal is the level and the wire id, so the order must stay RANDOM 0, EASY 1, NORMAL 2,
     * HARD 3; two bits hold all four.
     */
    RANDOM, EASY, NORMAL, HARD;

    /**
     * Bits 10 and 11 of the queue flag hold the level.
     */
    private static final int FLAG_SHIFT = 10;

    /**
     * Unknown ids, such as -1 for a room without bot, give EASY, the default difficulty.
     */
    public static BotDifficulty byId(Integer id) {
        return id != null && id >= 0 && id < values().length ? values()[id] : EASY;
    }

    public int getLevel() {
        return this.ordinal();
    }

    public class_2561 getText() {
        return new class_2588("projectelo.bot_difficulty." + this.name().toLowerCase(Locale.ROOT));
    }

    /**
     * Writes both bits every time, e.g. NORMAL (level 2) gives bit 10 false and bit 11 true.
     */
    public void updateFlag(EasyBitFlag flag) {
        flag.updateValue(FLAG_SHIFT, (this.getLevel() & 1) != 0);
        flag.updateValue(FLAG_SHIFT + 1, (this.getLevel() & 2) != 0);
    }
}
