package com.pelbebex.client.utils;

import com.pelbebex.client.PelbeBexClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Masks the words of the filter list shipped with the mod (one word a line) in incoming chat.
 */
public class ChatFilterUtils {
    private static final String WORD_LIST = "/assets/pelbebex/chat_filter.txt";
    /**
     * Null until init succeeds. mask then returns messages unchanged.
     */
    private static Pattern FILTER = null;

    public static void init() {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(ChatFilterUtils.class.getResourceAsStream(WORD_LIST), StandardCharsets.UTF_8))) {
            // Quoting makes regex characters in the list match literally, and blank lines are
            // dropped. An empty list gives the empty pattern, which masks nothing.
            String words = reader.lines().map(String::trim).filter(word -> !word.isEmpty()).map(Pattern::quote).collect(Collectors.joining("|"));
            FILTER = Pattern.compile(words, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        } catch (IOException e) {
            PelbeBexClient.LOGGER.error("Failed to load chat filter. [{}]", e.getMessage());
        }
    }

    /**
     * Every listed word, in any case and also inside longer words, becomes asterisks of its length.
     */
    public static String mask(String message) {
        if (FILTER == null) return message;
        // A three-letter match, for example, becomes "***".
        return FILTER.matcher(message).replaceAll(result -> "*".repeat(result.group().length()));
    }
}
