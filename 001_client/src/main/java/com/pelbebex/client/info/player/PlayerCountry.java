package com.pelbebex.client.info.player;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A player's country by its two-letter code, one shared instance per code.
 */
public class PlayerCountry {
    private static final Map<String, PlayerCountry> COUNTRIES = new ConcurrentHashMap<>();
    private final String code;

    private PlayerCountry(String code) {
        this.code = code;
    }

    public static PlayerCountry of(String code) {
        return COUNTRIES.computeIfAbsent(code.toLowerCase(Locale.ROOT), PlayerCountry::new);
    }
}
