package com.pelbebex.client.anticheat;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.TreeSet;

/**
 * Checks the loaded mods against the mod whitelist shipped with the mod (one mod id a line).
 * A loaded mod that is not on the list stops the game at pre-launch and again at client init.
 */
public class AntiCheatManager {
    /**
     * The leading slash resolves the path from the classpath root, not from this class's package.
     */
    private static final String WHITELIST = "/assets/pelbebex/mod_whitelist.txt";

    private final Set<String> whitelist = new TreeSet<>();

    public AntiCheatManager() throws IOException {
        this(WHITELIST);
    }

    /**
     * getResourceAsStream returns null for a missing resource. It is turned into an IOException so
     * the caller treats it like a read failure.
     */
    AntiCheatManager(String resource) throws IOException {
        InputStream stream = AntiCheatManager.class.getResourceAsStream(resource);
        if (stream == null) throw new IOException("Resource " + resource + " not found");
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are trimmed and blank ones skipped. No other syntax is read, so every
                // other line counts as an id.
                if (!line.trim().isEmpty()) this.whitelist.add(line.trim());
            }
        }
    }

    public void preLaunch() {
        this.check();
    }

    public void preClient() {
        this.check();
    }

    /**
     * Every loaded container is checked, built-in ones such as minecraft and java included, so
     * their ids must be listed too. Ids match case-sensitively.
     */
    private void check() {
        Set<String> unknown = new TreeSet<>();
        for (ModContainer mod : FabricLoader.getInstance().getAllMods()) {
            String id = mod.getMetadata().getId();
            if (!this.whitelist.contains(id)) unknown.add(id);
        }
        if (!unknown.isEmpty()) throw new IllegalStateException("Mods not allowed with this mod: " + unknown);
    }
}
