package com.pelbebex.client.utils;

import java.util.UUID;

/**
 * UUID text as the server sends it: 32 hex digits, with or without dashes.
 */
public class UUIDUtils {
    public static UUID fromString(String text) {
        String hex = text.replace("-", "");
        // Text with fewer than 16 hex digits fails in substring. A second half longer than 16
        // digits fails as out of range for a long.
        return new UUID(Long.parseUnsignedLong(hex.substring(0, 16), 16), Long.parseUnsignedLong(hex.substring(16), 16));
    }

    /**
     * The undashed form, which fromString reads back.
     */
    public static String toString(UUID uuid) {
        return uuid.toString().replace("-", "");
    }
}
