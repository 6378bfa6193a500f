// Stand-in for Minecraft 1.16.1 WorldGenerationProgressLogger (class_3951): counts the spawn-area chunks reported full and logs the percentage at most every 500 ms.
package net.minecraft;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jetbrains.annotations.Nullable;

public class class_3951 implements class_3949 {
    private static final Logger LOGGER = LogManager.getLogger();
    private final int field_17468;
    private int field_17469;
    private long startTime;
    private long nextMessageTime = Long.MAX_VALUE;

    public class_3951(int radius) {
        int size = radius * 2 + 1;
        this.field_17468 = size * size;
    }

    @Override
    public void method_17669(class_1923 spawnPos) {
        // Wall-clock time, where the game reads its monotonic timer, so a system clock change
        // shifts the 500 ms spacing and the elapsed time.
        this.startTime = System.currentTimeMillis();
        this.nextMessageTime = this.startTime;
    }

    @Override
    public void method_17670(class_1923 pos, @Nullable class_2806 status) {
        if (status == class_2806.field_12803) this.field_17469++;
        int percentage = this.method_17672();
        if (System.currentTimeMillis() > this.nextMessageTime) {
            this.nextMessageTime += 500L;
            LOGGER.info("Preparing spawn area: " + Math.max(0, Math.min(percentage, 100)) + "%");
        }
    }

    @Override
    public void method_3829() {
        LOGGER.info("Time elapsed: {} ms", System.currentTimeMillis() - this.startTime);
        this.nextMessageTime = Long.MAX_VALUE;
    }

    public int method_17672() {
        return (int) Math.floor(this.field_17469 * 100.0F / this.field_17468);
    }
}
