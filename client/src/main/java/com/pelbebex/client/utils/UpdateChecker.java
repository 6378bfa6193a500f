package com.pelbebex.client.utils;

import com.pelbebex.client.PelbeBexClient;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;

/**
 * Asks the server for the latest mod version ("GET /version", answered with the version as plain
 * text) and logs when it differs from the running one.
 */
public class UpdateChecker {
    public static void check() {
        // Runs off the calling thread. Any failure, network or parsing, is only logged, so the
        // caller never waits on the check or fails from it.
        PelbeBexClient.THREAD_EXECUTOR.submit(() -> {
            try {
                String latest = IOUtils.toString(new URL(PelbeBexClient.getServerUrl("http") + "/version"), StandardCharsets.UTF_8).trim();
                String current = PelbeBexClient.MOD_CONTAINER.getMetadata().getVersion().getFriendlyString();
                // Versions are compared as text, so any difference, an older server version
                // included, is reported.
                if (!latest.equals(current)) PelbeBexClient.LOGGER.warn("A new version is available: {} (running {})", latest, current);
            } catch (Exception e) {
                PelbeBexClient.LOGGER.warn("Failed to check for updates. [{}]", e.getMessage());
            }
        });
    }
}
