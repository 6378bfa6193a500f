package com.pelbebex.client.compatible;

import com.pelbebex.client.config.RankedOptions;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

/**
 * Bridges to other speedrun mods: Atum (auto reset), StandardSettings and FastReset. None of
 * them ships with this build, so while the loader reports them absent every bridge does nothing.
 * The StandardSettings reset choice is kept in its option all the same.
 */
public class CompatibleWorker {

    public static void initAtumProvider() {
    }

    public static void disableAtumResetting() {
    }

    public static void standardSettingsInit() {
    }

    public static void standardSettingsTail(String worldName) {
    }

    public static void setFastResetActivate(boolean activate) {
    }

    /**
     * Only the exact string "true" counts; an unset value or any other value reads as false.
     */
    public static boolean shouldResetStandardSettings() {
        return "true".equals(SpeedRunOption.getOption(RankedOptions.STANDARD_SETTINGS_CHECKED));
    }

    public static void setResetStandardSettings(boolean reset) {
        // Stored as "true" or "false", the form that shouldResetStandardSettings reads back.
        SpeedRunOption.setOption(RankedOptions.STANDARD_SETTINGS_CHECKED, String.valueOf(reset));
    }
}
