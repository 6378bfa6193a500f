package com.pelbebex.client.utils;

import com.google.common.base.Strings;
import com.pelbebex.client.PelbeBexClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Masks the words of the filter list shipped with the mod (one word a line) in incoming chat.
 */
public class ChatFilterUtils {
    private static final String WORD_LIST = "/assets/pelbebex/chat_filter.txt";
    private static Pattern FILTER = null;

    public static void init() {
        InputStream stream = ChatFilterUtils.class.getResourceAsStream(WORD_LIST);
        if (stream == null) {
            PelbeBexClient.LOGGER.error("Chat filter word list not found.");
            return;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
            List<String> words = reader.lines().map(String::trim).filter(word -> !word.isEmpty()).map(Pattern::quote).collect(Collectors.toList());
            if (!words.isEmpty()) FILTER = Pattern.compile(String.join("|", words), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        } catch (IOException e) {
            PelbeBexClient.LOGGER.error("Failed to load chat filter. [{}]", e.getMessage());
        }
    }

    /**
     * Every listed word, in any case and also inside longer words, becomes asterisks of its length.
     */
    public static String mask(String message) {
        if (FILTER == null) return message;
        Matcher matcher = FILTER.matcher(message);
        return matcher.replaceAll(result -> Strings.repeat("*", result.group().length()));
    }
}
