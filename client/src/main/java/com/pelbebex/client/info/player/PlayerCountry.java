package com.pelbebex.client.info.player;

/**
 * A player's country by its two-letter code.
 */
public class PlayerCountry {
    /**
     * Kept as given, without checking. Instances compare by identity.
     */
    private final String code;

    private PlayerCountry(String code) {
        this.code = code;
    }

    public static PlayerCountry of(String code) {
        return new PlayerCountry(code);
    }
}
