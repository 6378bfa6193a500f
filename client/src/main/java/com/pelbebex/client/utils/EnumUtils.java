package com.pelbebex.client.utils;

/**
 * Helpers for cycling option enums.
 */
public class EnumUtils {
    /**
     * The constant after the given one, wrapping to the first after the last.
     */
    public static <E extends Enum<E>> E next(E value) {
        E[] values = value.getDeclaringClass().getEnumConstants();
        // Example: with three constants, ordinal 2 gives (2 + 1) % 3 = 0, the first constant.
        return values[(value.ordinal() + 1) % values.length];
    }
}
