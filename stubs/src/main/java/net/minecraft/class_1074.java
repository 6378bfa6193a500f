// Stand-in for Minecraft 1.16.1 I18n (class_1074): no language files; a key shows itself and its arguments.
package net.minecraft;

public class class_1074 {
    public static String method_4662(String key, Object... args) {
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++)
            values[i] = args[i] instanceof class_2561 ? ((class_2561) args[i]).getString() : args[i];
        StringBuilder builder = new StringBuilder(key);
        for (Object value : values) builder.append(' ').append(value);
        return builder.toString();
    }
}
