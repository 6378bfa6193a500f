package com.pelbebex.client;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.entrypoint.PreLaunchEntrypoint;
import net.minecraft.class_310;
import net.minecraft.class_320;
import net.minecraft.class_542;
import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/**
 * Runs the mods' entrypoints (preLaunch, main, client) and creates the stand-in client once, before any
 * test class loads, as the host does before the mod's classes run: classes such as WorldCreator keep
 * the client they see when they load.
 */
public class TestSession implements LauncherSessionListener {
    /**
     * A fixed id of 32 hex digits without dashes, so the test player's id stays the same across
     * runs.
     */
    public static final String UUID = "6b0d3e3a7f2e4d5c9a1b2c3d4e5f6a7b";

    @Override
    public void launcherSessionOpened(LauncherSession session) {
        // Runs once per JVM. A later launcher session finds the client and skips.
        if (class_310.method_1551() != null) return;
        FabricLoader loader = FabricLoader.getInstance();
        // The entrypoint kinds run in the host's order: preLaunch, then main, then client.
        loader.getEntrypoints("preLaunch", PreLaunchEntrypoint.class).forEach(PreLaunchEntrypoint::onPreLaunch);
        loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        try {
            // Constructing the client is what makes method_1551 return it. Each run gets a fresh
            // temporary run directory.
            new class_310(new class_542(new class_320("Tester", UUID), Files.createTempDirectory("run").toFile()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
