package com.pelbebex.client;

import com.pelbebex.client.gui.screen.match.MatchFixture;
import com.pelbebex.client.gui.widget.RankUpAnimationWidget;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.match.online.MatchStatus;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.vanillafix.RenderTaskQueue;
import com.pelbebex.client.world.entity.PiglinBruteEntity;
import com.redlimerl.speedrunigt.timer.InGameTimer;
import com.redlimerl.speedrunigt.timer.running.RunType;

import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import net.fabricmc.fabric.api.client.rendereregistry.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1934;
import net.minecraft.class_2378;
import net.minecraft.class_310;
import net.minecraft.class_636;
import org.junit.jupiter.api.Test;
import standin.server.GameServer;

import static org.junit.jupiter.api.Assertions.*;

/** The running mod: the entrypoints as the host runs them (in TestSession), and the client as the host weaves it. */
class RunningClientTest {

    @Test
    void entrypointsPrepareFoldersRegistriesAndCompletion() {
        // TestSession ran the entrypoints as the host does: the shipped whitelist let the mods through both checks
        assertTrue(PelbeBexClient.getAntiCheatManager().isPresent());
        assertTrue(Files.isDirectory(PelbeBexClient.GLOBAL_PATH) && Files.isDirectory(PelbeBexClient.REPLAY_CACHE_PATH));
        assertNotNull(EntityRendererRegistry.INSTANCE.getFactory(PiglinBruteEntity.TYPE));
        assertNotNull(FabricDefaultAttributeRegistry.get(PiglinBruteEntity.TYPE));
        assertSame(RankUpAnimationWidget.RANK_UP_SOUND, class_2378.field_11156.method_10223(RankUpAnimationWidget.RANK_UP_SOUND.method_14833()));

        OnlinePlayer me = PelbeBexClient.LOCAL_PLAYER;
        try {
            OnlineMatch idle = MatchFixture.match(MatchType.CASUAL);
            InGameTimer.start("world", RunType.SET_SEED);
            InGameTimer.complete();
            // Completing the timer counts only while the match is RUNNING. A match in its initial
            // status records nothing.
            assertFalse(idle.getLocalData().hasCompleted());
            OnlineMatch running = MatchFixture.match(MatchType.CASUAL);
            running.setStatus(MatchStatus.RUNNING);
            InGameTimer.start("world", RunType.SET_SEED);
            InGameTimer.complete();
            assertTrue(running.getLocalData().hasCompleted());
            // when the mod is connected, the server's p$completion answer ends the re-sending here, not in a later test
            if (ServerFixture.server != null) ServerFixture.await(() -> running.getLocalData().getCompletionRefresher() == null);
        } finally {
            // Restores the player and clears the match so later tests start without this one.
            PelbeBexClient.LOCAL_PLAYER = me;
            PelbeBexClient.setOnlineMatch(null);
        }
    }

    @Test
    void wovenClientTicksTheScheduleAndResendsTheCompletion() throws Exception {
        class_310 client = class_310.method_1551();
        OnlinePlayer me = PelbeBexClient.LOCAL_PLAYER;
        // unless a fixture has connected the mod already, its 60-tick schedule connects and logs in
        boolean fresh = ServerFixture.server == null;
        if (fresh) {
            ServerFixture.server = new GameServer();
            // A 1-second countdown keeps the server's matches short.
            ServerFixture.server.countdownSeconds = 1;
            ServerFixture.server.start();
            // so that the wait below ends on the login answer itself, not on a player left by another test
            PelbeBexClient.LOCAL_PLAYER = null;
        }
        try {
            // Sixty ticks reach the schedule that connects and logs in.
            for (int i = 0; i < 60; i++) client.method_1574();
            if (fresh) {
                String name = client.method_1548().method_1676();
                // Waits for the login answer carrying this client's own session name.
                ServerFixture.await(() -> PelbeBexClient.LOCAL_PLAYER != null && PelbeBexClient.LOCAL_PLAYER.getNickname().equals(name));
                me = PelbeBexClient.LOCAL_PLAYER;
            }

            OnlineMatch match = MatchFixture.match(MatchType.PRIVATE);
            match.setStatus(MatchStatus.RUNNING);
            client.field_1761 = new class_636(class_1934.field_9219);
            AtomicInteger resent = new AtomicInteger();
            match.getLocalData().setCompletionRefresher(resent::incrementAndGet);
            // The refresher first fires on the 41st tick with a running match, then again 41 ticks
            // later, as the counts 0, 1 and 2 show.
            for (int i = 0; i < 40; i++) client.method_1574();
            assertEquals(0, resent.get());
            client.method_1574();
            assertEquals(1, resent.get());
            for (int i = 0; i < 41; i++) client.method_1574();
            assertEquals(2, resent.get());

            // With no world joined the game's title is "Minecraft 1.16.1" alone, so what follows it is the mod's suffix.
            assertNull(client.method_1562());
            String title = client.method_24287();
            // The title is passed as the message so a failure shows it.
            assertTrue(title.startsWith("Minecraft 1.16.1 - ") && title.length() > "Minecraft 1.16.1 - ".length(), title);

            ((RenderTaskQueue) client).ranked$addRenderTask(resent::incrementAndGet);
            // Queuing a render task runs nothing yet; the next frame runs it exactly once.
            assertEquals(2, resent.get());
            client.method_1523(false);
            assertEquals(3, resent.get());
        } finally {
            PelbeBexClient.LOCAL_PLAYER = me;
            PelbeBexClient.setOnlineMatch(null);
        }
    }
}
