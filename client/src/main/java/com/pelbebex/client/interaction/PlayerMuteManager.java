/*
 * Keeps an in-memory set of muted player UUIDs, backed by muted_players.txt under the client's
 * global path. load replaces the set with the file's contents, isMutedPlayer checks only memory,
 * and addPlayer adds a UUID and then rewrites the whole file. The set is concurrent, so checks and
 * additions may come from different threads.
 */
package com.pelbebex.client.interaction;

import com.google.common.collect.Sets;
import com.pelbebex.client.PelbeBexClient;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * The players whose match chat is hidden, kept one UUID a line in muted_players.txt.
 */
public class PlayerMuteManager {
    private static final Set<UUID> MUTED_PLAYERS = Sets.newConcurrentHashSet();

    private static Path getFile() {
        return PelbeBexClient.GLOBAL_PATH.resolve("muted_players.txt");
    }

    public static void load() {
        MUTED_PLAYERS.clear();
        if (!Files.exists(getFile())) return;
        try {
            for (String line : Files.readAllLines(getFile(), StandardCharsets.UTF_8)) {
                // Blank lines are skipped. A line that is not a UUID throws and ends the read; the
                // UUIDs read before it stay in the set and the error is logged.
                if (!line.trim().isEmpty()) MUTED_PLAYERS.add(UUID.fromString(line.trim()));
            }
        } catch (IOException | IllegalArgumentException e) {
            PelbeBexClient.LOGGER.error("Failed to load muted players. [{}]", e.getMessage());
        }
    }

    public static boolean isMutedPlayer(UUID uuid) {
        return MUTED_PLAYERS.contains(uuid);
    }

    public static void addPlayer(UUID uuid) {
        // add returns false for a UUID that is already muted, so a duplicate never rewrites the
        // file.
        if (!MUTED_PLAYERS.add(uuid)) return;
        try {
            // The whole set is written over the file's old content, in the set's iteration order
            // rather than the order players were added.
            Files.write(getFile(), MUTED_PLAYERS.stream().map(UUID::toString).collect(Collectors.toList()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            PelbeBexClient.LOGGER.error("Failed to save muted players. [{}]", e.getMessage());
        }
    }
}
