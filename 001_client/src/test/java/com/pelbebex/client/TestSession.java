package com.pelbebex.client;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import net.minecraft.class_310;
import net.minecraft.class_320;
import net.minecraft.class_542;
import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/**
 * Creates the stand-in client once, before any test class loads, as the host does before the mod's
 * classes run: classes such as WorldCreator keep the client they see when they load.
 */
public class TestSession implements LauncherSessionListener {
    public static final String UUID = "6b0d3e3a7f2e4d5c9a1b2c3d4e5f6a7b";

    @Override
    public void launcherSessionOpened(LauncherSession session) {
        if (class_310.method_1551() != null) return;
        try {
            new class_310(new class_542(new class_320("Tester", UUID), Files.createTempDirectory("run").toFile()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
