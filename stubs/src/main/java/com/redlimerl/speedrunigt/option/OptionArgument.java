// Stand-in for the speedrun timer's OptionArgument (written from its callers): a stored option with its key, default and text form.
package com.redlimerl.speedrunigt.option;

import net.minecraft.class_2960;

public abstract class OptionArgument<T> {
    final class_2960 key;
    final T defaultValue;

    public OptionArgument(class_2960 key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public abstract T valueFromString(String string);

    public abstract String valueToString(T value);
}
