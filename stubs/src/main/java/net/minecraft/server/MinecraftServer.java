// Stand-in for Minecraft 1.16.1 MinecraftServer: on its own thread it loads its worlds (one per dimension of the generator options, no chunk generated), runs the tasks it is given until stopped, then closes its session.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.GameProfileRepository;
import com.mojang.authlib.minecraft.MinecraftSessionService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.LockSupport;
import java.util.function.Function;

import net.minecraft.class_1255;
import net.minecraft.class_1923;
import net.minecraft.class_1928;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2170;
import net.minecraft.class_2378;
import net.minecraft.class_2806;
import net.minecraft.class_3218;
import net.minecraft.class_3242;
import net.minecraft.class_32;
import net.minecraft.class_3283;
import net.minecraft.class_3288;
import net.minecraft.class_3312;
import net.minecraft.class_3324;
import net.minecraft.class_3949;
import net.minecraft.class_3950;
import net.minecraft.class_5219;
import net.minecraft.class_5318;
import net.minecraft.class_5321;
import net.minecraft.class_5350;
import net.minecraft.class_5359;
import net.minecraft.class_5363;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class MinecraftServer extends class_1255<Runnable> {
    protected static final Logger LOGGER = LogManager.getLogger();
    public static final File field_4588 = new File("usercache.json");
    /** Chunk radius of the spawn area the server prepares, as it asks the progress listener factory for. */
    private static final int SPAWN_RADIUS = 11;

    private final Thread serverThread;
    protected final class_32.class_5143 session;
    protected final class_5219 saveProperties;
    private final class_5350 serverResourceManager;
    private final class_3950 progressListenerFactory;
    private final class_3324 playerManager;
    private final class_3242 networkIo = new class_3242();
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private volatile boolean running = true;
    private volatile boolean loading;
    private volatile boolean stopped;

    protected MinecraftServer(Thread serverThread, class_5318.class_5319 registryTracker, class_32.class_5143 session, class_5219 saveProperties,
                              class_3283<class_3288> dataPackManager, class_5350 serverResourceManager, MinecraftSessionService sessionService,
                              GameProfileRepository gameProfileRepo, class_3312 userCache, class_3950 progressListenerFactory) {
        // Only these are kept; Minecraft also keeps the data-pack manager, registry tracker, user
        // cache and session services.
        this.serverThread = serverThread;
        this.session = session;
        this.saveProperties = saveProperties;
        this.serverResourceManager = serverResourceManager;
        this.progressListenerFactory = progressListenerFactory;
        this.playerManager = new class_3324(saveProperties.method_194());
    }

    /** Creates the server with its thread, then starts the thread. */
    public static <S extends MinecraftServer> S method_29740(Function<Thread, S> serverFactory) {
        AtomicReference<S> server = new AtomicReference<>();
        Thread thread = new Thread(() -> server.get().method_29741(), "Server thread");
        server.set(serverFactory.apply(thread));
        thread.start();
        return server.get();
    }

    /**
     * Scans the manager's packs and enables those the settings enable plus any new pack the settings
     * do not disable (the mod never asks for safe mode); returns the settings that result.
     */
    public static class_5359 method_29736(class_3283<class_3288> dataPackManager, class_5359 settings, boolean safeMode) {
        // Safe mode is ignored, and no pack is forced when none ends up enabled; Minecraft enables
        // only vanilla in both cases.
        dataPackManager.method_14445();
        List<String> enabled = new ArrayList<>(), disabled = new ArrayList<>();
        for (String name : settings.method_29547())
            if (dataPackManager.method_29206().contains(name)) enabled.add(name);
        for (String name : dataPackManager.method_29206()) {
            if (enabled.contains(name)) continue;
            if (settings.method_29550().contains(name)) disabled.add(name);
            else enabled.add(name);
        }
        dataPackManager.method_14447(enabled);
        return new class_5359(enabled, disabled);
    }

    /** The server thread's loop: set up, then run tasks every 50 ms while running. */
    protected void method_29741() {
        try {
            if (this.method_3823()) {
                while (this.running) {
                    this.method_5383();
                    this.loading = true;
                    LockSupport.parkNanos(50_000_000L);
                }
            }
        } catch (Throwable t) {
            LOGGER.error("Encountered an unexpected exception", t);
        } finally {
            this.method_3782();
            this.stopped = true;
        }
    }

    protected abstract boolean method_3823();

    protected void method_3735() {
        class_3949 listener = this.progressListenerFactory.create(SPAWN_RADIUS);
        this.method_3786(listener);
        this.method_3774(listener);
    }

    protected void method_3786(class_3949 listener) {
        for (Map.Entry<class_5321<class_5363>, class_5363> entry : this.saveProperties.method_28057().method_28609().method_29722()) {
            class_5321<class_1937> key = class_5321.method_29179(class_2378.field_25298, entry.getKey().method_29177());
            this.worlds.put(key, new class_3218(this, key, entry.getValue()));
        }
    }

    /** Reports every spawn-area chunk ready to the listener; nothing is generated. */
    private void method_3774(class_3949 listener) {
        LOGGER.info("Preparing start region for dimension {}", class_1937.field_25179.method_29177());
        // The spawn chunk is fixed at 0, 0; Minecraft starts the listener at the world's spawn
        // chunk.
        listener.method_17669(new class_1923(0, 0));
        for (int x = -SPAWN_RADIUS; x <= SPAWN_RADIUS; x++)
            for (int z = -SPAWN_RADIUS; z <= SPAWN_RADIUS; z++) listener.method_17670(new class_1923(x, z), class_2806.field_12803);
        listener.method_3829();
    }

    protected void method_3782() {
        LOGGER.info("Stopping server");
        try {
            // Only the session is closed; Minecraft first saves players and worlds and closes the
            // worlds.
            this.session.close();
        } catch (IOException e) {
            LOGGER.error("Failed to unlock level {}", this.session.method_27005(), e);
        }
    }

    /** A stopped server runs what it is given at once. */
    @Override
    protected boolean method_18856() {
        return super.method_18856() && !this.method_3750();
    }

    @Override
    public Thread method_3777() {
        return this.serverThread;
    }

    /** Stops the loop; with waitForShutdown, waits for the server thread to end. */
    public void method_3747(boolean waitForShutdown) {
        this.running = false;
        LockSupport.unpark(this.serverThread);
        if (waitForShutdown && !this.method_18854()) {
            try {
                this.serverThread.join();
            } catch (InterruptedException e) {
                LOGGER.error("Error while shutting down", e);
            }
        }
    }

    public boolean method_3750() {
        return this.stopped;
    }

    public boolean method_3806() {
        return this.running;
    }

    /** True once the server has set up and run its first round of tasks. */
    public boolean method_3820() {
        return this.loading;
    }

    public class_5219 method_27728() {
        return this.saveProperties;
    }

    public class_3324 method_3760() {
        return this.playerManager;
    }

    public class_3242 method_3787() {
        return this.networkIo;
    }

    public class_2170 method_3734() {
        return this.serverResourceManager.method_29471();
    }

    public class_1928 method_3767() {
        return this.saveProperties.method_146();
    }

    public Iterable<class_3218> method_3738() {
        return this.worlds.values();
    }

    public class_3218 method_30002() {
        return this.worlds.get(class_1937.field_25179);
    }

    /**
     * The mode is dropped; Minecraft stores it as the save's game mode.
     */
    public void method_3838(class_1934 gameMode) {
    }

    /** The integrated server's only player is its host: operator level 4 when cheats are allowed. */
    public int method_3835(GameProfile profile) {
        return this.playerManager.method_14579() ? 4 : 0;
    }
}
