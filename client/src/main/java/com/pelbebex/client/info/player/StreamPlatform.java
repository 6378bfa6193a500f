/*
 * Names the stream platforms and writes the chosen one into two bits of a flag. next moves to the
 * following platform through EnumUtils.
 */
package com.pelbebex.client.info.player;

import com.pelbebex.client.utils.EasyBitFlag;
import com.pelbebex.client.utils.EnumUtils;

import java.util.Locale;

import net.minecraft.class_2561;
import net.minecraft.class_2588;

/**
 * Where the player streams publicly.
 */
public enum StreamPlatform {
    TWITCH, YOUTUBE;

    public class_2561 getText() {
        return new class_2588("projectelo.stream_platform." + this.name().toLowerCase(Locale.ROOT));
    }

    public StreamPlatform next() {
        return EnumUtils.next(this);
    }

    /**
     * Bits 6 and 7 of the queue flag hold the ordinal.
     */
    public void updateFlag(EasyBitFlag flag) {
        // For example, YOUTUBE has ordinal 1, so bit 6 is set and bit 7 is cleared.
        flag.updateValue(6, (this.ordinal() & 1) != 0);
        flag.updateValue(7, (this.ordinal() & 2) != 0);
    }
}
