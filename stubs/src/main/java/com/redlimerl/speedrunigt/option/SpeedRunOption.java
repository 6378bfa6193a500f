// Stand-in for the speedrun timer's SpeedRunOption (written from its callers): option values kept in <game dir>/speedrunigt/options.properties.
package com.redlimerl.speedrunigt.option;

import net.fabricmc.loader.api.FabricLoader;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class SpeedRunOption {
    /** Values read or set in this run; the stored text is parsed on the first read of each option. */
    private static final Map<OptionArgument<?>, Object> VALUES = new HashMap<>();
    private static Properties stored;

    private SpeedRunOption() {
    }

    private static Path file() {
        return FabricLoader.getInstance().getGameDir().resolve("speedrunigt").resolve("options.properties");
    }

    private static Properties stored() {
        if (stored == null) {
            stored = new Properties();
            if (Files.exists(file())) {
                try (Reader reader = Files.newBufferedReader(file(), StandardCharsets.UTF_8)) {
                    stored.load(reader);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return stored;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getOption(OptionArgument<T> option) {
        if (!VALUES.containsKey(option)) {
            String text = stored().getProperty(option.key.toString());
            VALUES.put(option, text == null ? option.defaultValue : option.valueFromString(text));
        }
        return (T) VALUES.get(option);
    }

    public static synchronized <T> void setOption(OptionArgument<T> option, T value) {
        VALUES.put(option, value);
        stored().setProperty(option.key.toString(), String.valueOf(option.valueToString(value)));
        try {
            Files.createDirectories(file().getParent());
            try (Writer writer = Files.newBufferedWriter(file(), StandardCharsets.UTF_8)) {
                stored.store(writer, null);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
