package com.pelbebex.client.info.match.online;

import com.pelbebex.client.utils.EasyBitFlag;

import java.util.Locale;

import net.minecraft.class_2561;
import net.minecraft.class_2588;

/**
 * Matchmaking preference: balanced, or a faster or a closer opponent.
 */
public enum QueueType {
    BALANCE, SPEED, QUALITY;

    /**
     * Bits 4 and 5 of the queue flag hold the ordinal.
     */
    public void updateFlag(EasyBitFlag flag) {
        // BALANCE sets neither bit, SPEED sets only bit 4 and QUALITY sets only bit 5.
        flag.updateValue(4, (this.ordinal() & 1) != 0);
        flag.updateValue(5, (this.ordinal() & 2) != 0);
    }

    public class_2561 getText() {
        // The key is the lower-case name, for example projectelo.queue_type.speed.
        return new class_2588("projectelo.queue_type." + this.name().toLowerCase(Locale.ROOT));
    }
}
