// Stand-in for the speedrun timer's InGameTimerUtils (written from its callers): time formatting.
package com.redlimerl.speedrunigt.timer;

public final class InGameTimerUtils {
    private InGameTimerUtils() {
    }

    /** "m:ss.SSS", or "h:mm:ss.SSS" from one hour on. */
    public static String timeToStringFormat(long millis) {
        long seconds = millis / 1000, hours = seconds / 3600, minutes = seconds / 60 % 60;
        String fraction = String.format("%02d.%03d", seconds % 60, millis % 1000);
        return hours > 0 ? String.format("%d:%02d:%s", hours, minutes, fraction) : minutes + ":" + fraction;
    }
}
