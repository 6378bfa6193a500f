package com.pelbebex.client.anticheat;

import org.junit.jupiter.api.Test;

import java.io.IOException;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The anti-cheat check (the shipped whitelist passing is RunningClientTest's): a list without a loaded
 * mod stops the launch, and a missing list is an IOException.
 */
class AntiCheatManagerTest {

    @Test
    void unknownModIsStopped() throws IOException {
        // That list names no mod of this program, so the check stops the launch and its message
        // names the mod.
        AntiCheatManager manager = new AntiCheatManager("/only_minecraft_whitelist.txt");
        IllegalStateException error = assertThrows(IllegalStateException.class, manager::preLaunch);
        assertTrue(error.getMessage().contains("pelbebex"), error.getMessage());
        // preClient applies the same check.
        assertThrows(IllegalStateException.class, manager::preClient);
        // The constructor reads the list at once, so a missing resource fails here.
        assertThrows(IOException.class, () -> new AntiCheatManager("/no_such_whitelist.txt"));
    }
}
