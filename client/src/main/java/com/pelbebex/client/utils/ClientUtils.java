package com.pelbebex.client.utils;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.minecraft.class_1109;
import net.minecraft.class_1132;
import net.minecraft.class_1934;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3414;

/**
 * Small client actions shared by the screens and socket handlers.
 */
public class ClientUtils {
    /**
     * Replays are not written with less free space than this.
     */
    private static final long MIN_REPLAY_SPACE = 100L * 1024 * 1024;
    /**
     * Written and read only inside client.execute tasks, so only on the client thread.
     */
    private static class_1109 lastSound = null;

    public static void addMessage(class_2561 text) {
        class_310 client = class_310.method_1551();
        // execute hands the work to the client thread, so this can be called from socket threads.
        client.execute(() -> client.field_1705.method_1743().method_1812(text));
    }

    /**
     * Puts the local player into spectator mode, on the integrated server and the client.
     */
    public static void changeSpectate() {
        class_310 client = class_310.method_1551();
        client.execute(() -> {
            class_1132 server = client.method_1576();
            // The integrated server of a match world holds only the local player.
            if (server != null) for (class_3222 player : server.method_3760().method_14571()) player.method_7336(class_1934.field_9219);
            if (client.field_1761 != null) client.field_1761.method_2907(class_1934.field_9219);
        });
    }

    public static void closeScreen() {
        class_310.method_1551().method_1507(null);
    }

    public static String getDateFormat(long epochMillis, boolean withTime) {
        // A new formatter on each call, using the default time zone.
        return new SimpleDateFormat(withTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd").format(new Date(epochMillis));
    }

    public static long getMaxMemoryMB() {
        // Whole megabytes, rounded down.
        return Runtime.getRuntime().maxMemory() / 1024L / 1024L;
    }

    /**
     * As the world seed field reads it: a number is that long, any other text its hash code.
     */
    public static long getSeedFromString(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            // For example, "12" gives 12. Text beyond the long range or not a number gives its
            // String hash code.
            return text.hashCode();
        }
    }

    public static boolean hasEnoughSpaceForReplay() {
        // 100 MiB, which is 104857600 bytes.
        return PelbeBexClient.GLOBAL_PATH.toFile().getUsableSpace() >= MIN_REPLAY_SPACE;
    }

    /**
     * Gives the match and its run timer the start time. A start time of 0 (a world joined) leaves
     * the clock as it is: not started before the round runs (each round gets a new one), and still
     * running when a reset joins the next world.
     */
    public static void initTimer(OnlineMatch onlineMatch, String worldName, long startTime) {
        if (startTime == 0L) return;
        onlineMatch.getRunTimer().init(startTime);
        onlineMatch.setStartTime(startTime);
    }

    /**
     * Plays a UI sound; stopSound stops the last one played.
     */
    public static void playSound(class_3414 sound, float pitch, float volume) {
        class_310 client = class_310.method_1551();
        client.execute(() -> {
            // Each play replaces lastSound, so stopSound stops only the most recent sound.
            lastSound = class_1109.method_4757(sound, pitch, volume);
            client.method_1483().method_4873(lastSound);
        });
    }

    public static void stopSound() {
        class_310 client = class_310.method_1551();
        client.execute(() -> {
            if (lastSound != null) client.method_1483().method_4870(lastSound);
        });
    }

    public static boolean shouldPreGenerateAllDimension() {
        return SpeedRunOption.getOption(RankedOptions.PRE_GENERATE_ALL_DIM);
    }

    /**
     * For example 93784000 gives "1d 2h 3m 4s"; zero parts are left out, and under a second
     * gives "0s".
     */
    public static String timeToDurationFormat(long millis) {
        long seconds = millis / 1000L;
        // Integer division drops the sub-second part. Negative millis make every part zero or
        // less, so the result is "0s".
        long[] parts = {seconds / 86400L, seconds / 3600L % 24L, seconds / 60L % 60L, seconds % 60L};
        String[] units = {"d", "h", "m", "s"};
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            // Zero parts are skipped, so 3600000 gives "1h", not "1h 0m 0s".
            if (parts[i] > 0) builder.append(builder.length() > 0 ? " " : "").append(parts[i]).append(units[i]);
        }
        return builder.length() > 0 ? builder.toString() : "0s";
    }
}
