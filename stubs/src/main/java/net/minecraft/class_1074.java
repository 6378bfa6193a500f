// Stand-in for Minecraft 1.16.1 I18n (class_1074): no language files; a key shows itself and its arguments unless a translation was registered.
package net.minecraft;

import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

public class class_1074 {
    private static final Map<String, String> TRANSLATIONS = new HashMap<>();

    /** Stand-in only: registers the text a key translates to (a String.format pattern). */
    public static void register(String key, String translation) {
        TRANSLATIONS.put(key, translation);
    }

    public static String method_4662(String key, Object... args) {
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++)
            values[i] = args[i] instanceof class_2561 ? ((class_2561) args[i]).getString() : args[i];
        String translation = TRANSLATIONS.get(key);
        if (translation != null) {
            try {
                return String.format(translation, values);
            } catch (IllegalFormatException e) {
                return translation;
            }
        }
        StringBuilder builder = new StringBuilder(key);
        for (Object value : values) builder.append(' ').append(value);
        return builder.toString();
    }
}
