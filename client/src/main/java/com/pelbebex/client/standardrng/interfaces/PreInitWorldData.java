package com.pelbebex.client.standardrng.interfaces;

import java.util.function.Consumer;

import net.minecraft.server.MinecraftServer;

/**
 * Implemented by the server mixin: the updater runs on the server thread, outside any queued task,
 * once the server's worlds are loaded.
 */
public interface PreInitWorldData {
    /**
     * A later call replaces the earlier updater, and null means none runs.
     */
    void ranked$setUpdater(Consumer<MinecraftServer> updater);
}
