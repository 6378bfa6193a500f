/*
 * Creates seeded single-player worlds and keeps a pool of them pre-generated, so that joining or
 * resetting uses a server that is already running. start() stops the previous instance and builds
 * and joins one world from the calling thread. It then starts serverCount queue threads, each of
 * which creates one more world. Each new class_1132 server is appended to serverInfoList by the
 * factory in startServer; joinWorld takes the oldest entry, waits while it loads and connects the
 * client. resetWorld leaves the world, queues one replacement and joins the next server. The first
 * world to finish loading records its cloneable states, and later worlds receive copies of them.
 * Old save folders whose names end in the pattern are trimmed to a configured count.
 */
package com.pelbebex.client.world;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.gson.JsonElement;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.compatible.CompatibleWorker;
import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.standardrng.LavaLakeInfo;
import com.pelbebex.client.standardrng.WorldSpawnState;
import com.pelbebex.client.standardrng.interfaces.PreInitWorldData;
import com.pelbebex.client.vanillafix.RenderTaskQueue;
import com.pelbebex.client.vanillafix.WorldLeaveWorker;
import com.mojang.authlib.GameProfileRepository;
import com.mojang.authlib.minecraft.MinecraftSessionService;
import com.mojang.authlib.yggdrasil.YggdrasilAuthenticationService;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;
import com.redlimerl.speedrunigt.option.SpeedRunOption;
import com.redlimerl.speedrunigt.timer.InGameTimer;
import com.redlimerl.speedrunigt.timer.running.RunType;

import java.io.File;
import java.io.IOException;
import java.net.SocketAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.OptionalLong;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_1132;
import net.minecraft.class_1267;
import net.minecraft.class_156;
import net.minecraft.class_18;
import net.minecraft.class_1923;
import net.minecraft.class_1928;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_1940;
import net.minecraft.class_2170;
import net.minecraft.class_2370;
import net.minecraft.class_2378;
import net.minecraft.class_2487;
import net.minecraft.class_2535;
import net.minecraft.class_2539;
import net.minecraft.class_2588;
import net.minecraft.class_2631;
import net.minecraft.class_2791;
import net.minecraft.class_2852;
import net.minecraft.class_2889;
import net.minecraft.class_2915;
import net.minecraft.class_31;
import net.minecraft.class_310;
import net.minecraft.class_32;
import net.minecraft.class_3218;
import net.minecraft.class_3283;
import net.minecraft.class_3286;
import net.minecraft.class_3288;
import net.minecraft.class_3312;
import net.minecraft.class_3928;
import net.minecraft.class_3952;
import net.minecraft.class_3953;
import net.minecraft.class_424;
import net.minecraft.class_435;
import net.minecraft.class_437;
import net.minecraft.class_5219;
import net.minecraft.class_5285;
import net.minecraft.class_5318;
import net.minecraft.class_5321;
import net.minecraft.class_5359;
import net.minecraft.class_5363;
import net.minecraft.class_5382;
import net.minecraft.class_634;
import net.minecraft.class_635;
import net.minecraft.class_638;
import net.minecraft.server.MinecraftServer;
import net.vibzz.woodlightingstandards.portal.WoodlightTracker;

import org.apache.commons.lang3.RandomStringUtils;
import org.apache.commons.lang3.tuple.ImmutableTriple;
import org.apache.commons.lang3.tuple.Triple;
import org.jetbrains.annotations.Nullable;

/**
 * Most callers reach the active creator through the static LAST_INSTANCE, which start() replaces.
 */
public class WorldCreator {

    /**
     * Fetched once at class load and shared by every instance and every queue thread.
     */
    private static final class_310 client = class_310.method_1551();

    /**
     * Save names, oldest first, shared by all instances. Queue threads add to it while the
     * executor trims it, so it is a synchronized list, and the trim also holds its monitor.
     */
    private static final List<String> CURRENT_WORLD_STACK = Collections.synchronizedList(Lists.newArrayList());
    /**
     * Enabled list holding "vanilla" and an empty disabled list. createWorld copies both before
     * the modifier edits them, so this constant is never changed.
     */
    private static final class_5359 DEFAULT_DATAPACKS = new class_5359(ImmutableList.of("vanilla"), ImmutableList.of());
    /**
     * Built to match names from createWorld: "pelbebex #" plus exactly 9 letters or digits at the
     * end. For example, "pelbebex #a1B2c3D4e" matches. The pattern has no start anchor, so any
     * prefix before it also matches.
     */
    public static final Pattern WORLD_NAME_REGEX = Pattern.compile("pelbebex #([a-zA-Z0-9]{9})$");
    /**
     * leaveWorld waits in 50 ms steps while this is true and no server is attached yet.
     */
    public static final AtomicBoolean LOADING_INTEGRATED_SERVER = new AtomicBoolean(false);

    /**
     * Starts as an instance built from WorldCreatorBuilder(0L, 0L), so getInstance never returns
     * null before the first start().
     */
    private static WorldCreator LAST_INSTANCE = new WorldCreatorBuilder(0L, 0L).build();

    public static WorldCreator getInstance() {
        return LAST_INSTANCE;
    }

    /**
     * The server handed to the client by the latest joinWorld; null until the first join.
     */
    private final AtomicReference<WorldServerInfo> currentServer = new AtomicReference<>();

    // setup in here
    private final long overworldSeed, netherSeed, theEndSeed, rngSeed;
    /**
     * serverCount is the number of queue threads start() launches. queuePriority is set on those
     * threads and, through startServer, on their server threads.
     */
    private final int serverCount, queuePriority;
    /**
     * When true, joinWorld skips the standard-settings calls and the beforeJoin hook.
     */
    private final boolean spectate;
    /**
     * A null value falls back to class_1934.field_9215 in createWorld. It also lets joinWorld call
     * method_3838 with field_9220 when cheats are enabled.
     */
    private final class_1934 defaultGameMode;
    /**
     * hardcore chooses class_1267.field_5807 as the difficulty; otherwise field_5805 is used.
     */
    private final boolean hardcore, allowCommands;
    private final TimerInitializer timerConsumer;
    private final DataPacksModifier dataPacksModifier;
    /**
     * afterServerSetup runs once in start(), between the first createWorld and joinWorld.
     * beforeLeave and beforeReset wrap the leaveWorld call in resetWorld.
     */
    private final Runnable afterServerSetup, beforeReset, beforeLeave;
    /**
     * Receives a fresh class_1928 for every world before it is put into the level info.
     */
    private final Consumer<class_1928> gameRulesConsumer;
    private final Consumer<WorldCreator> beforeJoin;


    /**
     * Every generated name goes into both collections. The set serves isInCreator lookups, and the
     * list keeps creation order for getLevelNames.
     */
    private final Set<String> levelNameSet = new CopyOnWriteArraySet<>();
    private final List<String> levelNameList = new CopyOnWriteArrayList<>();
    // synchronized
    private final CopyOnWriteArrayList<WorldServerInfo> serverInfoList = new CopyOnWriteArrayList<>();
    /**
     * One entry per started world. shutdown passes the tracker and save properties to the
     * session's method_27425 and then clears the list.
     */
    private final List<Triple<class_32.class_5143, class_5318, class_31>> resetWorldSessions = new CopyOnWriteArrayList<>();
    /**
     * Numbers queue threads from 1. startServer recognises a queue thread by the "Queue Server #"
     * name prefix.
     */
    private final AtomicInteger serverIndex = new AtomicInteger(1);

    // setup in lazy
    private final AtomicReference<WorldResourceManager> resourceManager = new AtomicReference<>();
    private final AtomicReference<MinecraftSessionService> sessionService = new AtomicReference<>();
    private final AtomicReference<GameProfileRepository> gameProfileRepository = new AtomicReference<>();
    private final AtomicReference<class_3312> userCache = new AtomicReference<>();

    /**
     * Moves from NONE to CACHING in start(), to READY after the first joinWorld call, and back to
     * NONE in shutdown.
     */
    private WorldCacheStatus cacheStatus = WorldCacheStatus.NONE;
    /**
     * Outer key is the dimension key's toString; inner key is the chunk position as the long from
     * method_8324.
     */
    private final Map<String /* World registry key */, Map<Long /* Chunk Pos */, class_2487>> cachedChunkMap = new HashMap<>();
    private List<class_1923> cachedStrongholds = Lists.newArrayList();
    /**
     * Null until the first world finishes loading. That world's CloneableState objects are
     * recorded here, and later worlds get copies of them.
     */
    private Map<class_5321<class_1937>, Map<String, CloneableState<?>>> cachedStates = null;

    /**
     * Set true in start() before the first world is built. joinWorld throws if it is false.
     */
    private boolean running = false;
    /**
     * Read by joinWorld, so a change takes effect on the next join.
     */
    private boolean enableCheat = false;

    /**
     * Only stores the settings. No world or thread exists until start() is called.
     */
    WorldCreator(long overworldSeed, long netherSeed, long theEndSeed, long rngSeed,
                 int serverCount, int queuePriority,
                 boolean spectate,
                 class_1934 defaultGameMode, boolean hardcore, boolean allowCommands,
                 TimerInitializer timerConsumer, DataPacksModifier dataPacksModifier,
                 Runnable afterServerSetup, Runnable beforeReset, Runnable beforeLeave,
                 Consumer<class_1928> gameRulesConsumer,
                 Consumer<WorldCreator> beforeJoin) {
        this.overworldSeed = overworldSeed;
        this.netherSeed = netherSeed;
        this.theEndSeed = theEndSeed;
        this.rngSeed = rngSeed;
        this.serverCount = serverCount;
        this.queuePriority = queuePriority;
        this.spectate = spectate;
        this.defaultGameMode = defaultGameMode;
        this.hardcore = hardcore;
        this.allowCommands = allowCommands;
        this.timerConsumer = timerConsumer;
        this.dataPacksModifier = dataPacksModifier;
        this.afterServerSetup = afterServerSetup;
        this.beforeReset = beforeReset;
        this.beforeLeave = beforeLeave;
        this.gameRulesConsumer = gameRulesConsumer;
        this.beforeJoin = beforeJoin;
    }

    @Nullable
    public WorldServerInfo getCurrentServer() {
        return currentServer.get();
    }


    /**
     * If start runs off the client thread, joinWorld only schedules itself. READY is then set and
     * the queues are launched before the join happens.
     */
    public void start() {
        // Any attached server is left first, whether or not it belongs to this creator.
        if (client.field_1766 != null) leaveWorld();
        if (LAST_INSTANCE != null) LAST_INSTANCE.shutdown();
        PelbeBexClient.LOGGER.info("[WorldCreator] Start creating worlds...");
        LAST_INSTANCE = this;
        this.cacheStatus = WorldCacheStatus.CACHING;
        openLoadingScreen();
        this.running = true;
        // create server
        createWorld();
        afterServerSetup.run();
        // join server
        joinWorld();
        cacheStatus = WorldCacheStatus.READY;
        // add queue
        for (int i = 1; i <= this.serverCount; i++) createQueue();
    }

    /**
     * Stops the current server and every queued server by scheduling method_3747(false) on each
     * server's own executor, skipping servers whose method_3750 is true. It then closes the
     * recorded sessions and the shared resource manager.
     */
    public void shutdown() {
        PelbeBexClient.LOGGER.info("[WorldCreator] Shutdown all servers...");
        // free cache
        cachedChunkMap.clear();
        cacheStatus = WorldCacheStatus.NONE;
        levelNameList.clear();
        levelNameSet.clear();

        running = false;
        // stop all servers
        WorldServerInfo serverInfo = getCurrentServer();
        // joinWorld already removed the current server from serverInfoList, so it is stopped
        // separately here.
        if (serverInfo != null) {
            if (!serverInfo.getServer().method_3750()) {
                class_1132 server = serverInfo.getServer();
                server.execute(() -> {
                    PelbeBexClient.LOGGER.info("[WorldCreator] Stopping '{}'...", server.method_27728().method_150());
                    server.method_3747(false);
                });
            }
        }
        for (WorldServerInfo info : serverInfoList) {
            class_1132 server = info.getServer();
            if (!server.method_3750()) {
                server.execute(() -> {
                    PelbeBexClient.LOGGER.info("[WorldCreator] Stopping '{}'...", server.method_27728().method_150());
                    server.method_3747(false);
                });
            }
        }
        // close session
        for (Triple<class_32.class_5143, class_5318, class_31> resetWorldSession : resetWorldSessions) {
            resetWorldSession.getLeft().method_27425(resetWorldSession.getMiddle(), resetWorldSession.getRight());
        }
        resetWorldSessions.clear();
        serverInfoList.clear();
        levelNameSet.clear();
        WorldResourceManager resource = resourceManager.get();
        if (resource != null) {
            resource.shutdown();
        }
    }

    public boolean isRunning() {
        return this.running;
    }

    /**
     * Each call starts one thread that builds exactly one world. A failure is printed, the thread
     * ends, and that world never reaches serverInfoList.
     */
    private void createQueue() {
        PelbeBexClient.LOGGER.info("[WorldCreator] creating new queue...");
        Thread thread = new Thread(() -> {
            try {
                createWorld();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        });
        // This name format is what lets startServer detect a queue thread and copy its priority.
        thread.setName("Queue Server #" + serverIndex.getAndIncrement());
        thread.setPriority(queuePriority);
        thread.start();
    }

    /**
     * Re-submits itself through client.execute when method_18854 is false, so the screen work
     * happens on the client thread.
     */
    private void openLoadingScreen() {
        if (!client.method_18854()) {
            client.execute(this::openLoadingScreen);
            return;
        }

        client.method_18099();
        class_435 progressScreen = new class_435();
        // The progress screen shows the "menu.generatingLevel" text followed by "...".
        progressScreen.method_15412(new class_2588("menu.generatingLevel").method_27693("..."));
        client.method_29970(progressScreen);
    }

    /**
     * Polling step of 16 ms. An interrupt is swallowed, and the calling loop simply re-checks its
     * condition.
     */
    private void await() {
        try {
            Thread.sleep(16);
        } catch (InterruptedException ignored) {
        }
    }

    /**
     * Runs from start() on the calling thread and from queue threads otherwise. The name is
     * "pelbebex #" plus 9 random alphanumerics, which matches WORLD_NAME_REGEX, so a later
     * deleteOldWorlds can find the save on disk.
     */
    private void createWorld() {
        String newWorldName = String.format("%s #%s", "pelbebex", RandomStringUtils.randomAlphanumeric(9));

        // The trim is submitted before the new name is pushed, but it runs on the executor, so the
        // new name may already be in the stack when it counts.
        deleteOldWorlds();
        CURRENT_WORLD_STACK.add(newWorldName);

        CompatibleWorker.disableAtumResetting();
        client.field_1705.method_1763(null, null, -1, -1, -1);

        class_1928 gameRules = new class_1928();
        gameRulesConsumer.accept(gameRules);

        // Copies the defaults so the modifier can edit the lists freely without touching
        // DEFAULT_DATAPACKS.
        List<String> enabledDataPacks = Lists.newArrayList(DEFAULT_DATAPACKS.method_29547());
        List<String> disabledDataPacks = Lists.newArrayList(DEFAULT_DATAPACKS.method_29550());
        dataPacksModifier.modify(enabledDataPacks, disabledDataPacks);
        class_5359 dataPackSettings = new class_5359(enabledDataPacks, disabledDataPacks);

        class_1940 levelInfo = new class_1940(newWorldName,
                this.defaultGameMode != null ? this.defaultGameMode : class_1934.field_9215, this.hardcore, this.hardcore ? class_1267.field_5807 : class_1267.field_5805,
                this.allowCommands, gameRules, dataPackSettings);

        // The overworld seed goes into the generator options. The nether, end and rng seeds are
        // then stored on the same object through SeedSeparateHelper.
        class_5285 generatorOptions = class_5285.method_28009().method_28024(false, OptionalLong.of(overworldSeed));
        if (!generatorOptions.method_28029()) generatorOptions = generatorOptions.method_28037();
        if (generatorOptions.method_28030()) generatorOptions = generatorOptions.method_28038();
        ((SeedSeparateHelper) ((Object) generatorOptions)).ss$setNetherSeed(netherSeed);
        ((SeedSeparateHelper) ((Object) generatorOptions)).ss$setTheEndSeed(theEndSeed);
        ((SeedSeparateHelper) ((Object) generatorOptions)).ss$setRNGSeed(rngSeed);

        // The name is registered before the server starts, so isInCreator already recognises it
        // during startServer's leave check.
        levelNameSet.add(levelInfo.method_27339());
        levelNameList.add(levelInfo.method_27339());



        // Wrapped as unchecked. A queue thread prints it in createQueue's catch, while start()
        // lets it propagate to its caller.
        try {
            startServer(levelInfo, generatorOptions);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Opens a session for the level, builds save properties from the registry ops, and sets up
     * shared auth services once. It then starts a class_1132 whose info is queued as soon as the
     * factory builds it, before the world has finished loading.
     */
    private void startServer(class_1940 levelInfo, class_5285 generatorOptions) throws Exception {
        // A server that belongs to this creator stays attached; any other server is left first.
        if (client.field_1766 != null && !isInCreator(client.field_1766)) leaveWorld();

        // Any existing save with the same name is removed before a session is opened on it.
        deleteWorld(levelInfo.method_27339());

        class_32 levelStorage = client.method_1586();

        class_32.class_5143 session = levelStorage.method_27002(levelInfo.method_27339());
        class_5318.class_5319 registryTracker = class_5318.method_29117();

        WorldResourceManager worldResourceManager = createResourceManager(levelInfo);
        class_5382<JsonElement> registryOps = class_5382.method_29753(JsonOps.INSTANCE, worldResourceManager.getServerResourceManager().method_29474(), registryTracker);

        DataResult<class_2370<class_5363>> dataResult = registryOps.method_29755(generatorOptions.method_28609(), class_2378.field_25490, class_5363.field_25411);
        // If decoding fails, the error is logged and the registry from the generator options is
        // used instead.
        class_2370<class_5363> simpleRegistry = dataResult.resultOrPartial(PelbeBexClient.LOGGER::error).orElse(generatorOptions.method_28609());

        class_31 saveProperties = new class_31(levelInfo, generatorOptions.method_29573(simpleRegistry), dataResult.lifecycle());
        saveProperties.method_24285("pelbebex", true);

        // Recorded so shutdown can pass the tracker and properties back to this session.
        resetWorldSessions.add(new ImmutableTriple<>(session, registryTracker, saveProperties));

        worldResourceManager.getServerResourceManager().method_29475();

        // A random UUID string is the client token. Once set, the services are reused by every
        // later world.
        if (sessionService.get() == null || gameProfileRepository.get() == null) {
            YggdrasilAuthenticationService yggdrasilAuthenticationService = new YggdrasilAuthenticationService(client.method_1487(), UUID.randomUUID().toString());
            sessionService.set(yggdrasilAuthenticationService.createMinecraftSessionService());
            gameProfileRepository.set(yggdrasilAuthenticationService.createProfileRepository());
        }
        // The cache file lives in client.field_1697 under MinecraftServer.field_4588's name. The
        // three static setters run only when the cache is first created.
        if (userCache.get() == null) {
            userCache.set(new class_3312(gameProfileRepository.get(), new File(client.field_1697, MinecraftServer.field_4588.getName())));
            class_2631.method_11337(userCache.get());
            class_2631.method_11336(sessionService.get());
            class_3312.method_14510(false);
        }

        // The tracker's argument is 11.
        class_3953 worldProgressTracker = new class_3953(11);

        // queue threads hand their priority down to the server thread
        Integer priority = Thread.currentThread().getName().startsWith("Queue Server #") ? Thread.currentThread().getPriority() : null;
        class_1132 newServer = MinecraftServer.method_29740(serverThread -> {
            // Each time the server asks for a listener, the tracker is reset with method_17675 and
            // wrapped so its updates run as client render tasks.
            class_1132 resultServer = new class_1132(serverThread, client, registryTracker, session, worldResourceManager.getResourcePackManager(), worldResourceManager.getServerResourceManager(), saveProperties, sessionService.get(), gameProfileRepository.get(), userCache.get(), radius -> {
                worldProgressTracker.method_17675();
                return new class_3952(worldProgressTracker, (runnable) -> ((RenderTaskQueue) client).ranked$addRenderTask(runnable));
            });
            if (priority != null) serverThread.setPriority(priority);
            // Added inside the factory, so joinWorld can pick up a server that is still loading.
            // joinWorld waits for the load itself.
            serverInfoList.add(new WorldServerInfo(levelInfo.method_27339(), resultServer, worldProgressTracker));
            ((PreInitWorldData) resultServer).ranked$setUpdater(this::onFinishWorldLoad);
            return resultServer;
        });

        PelbeBexClient.LOGGER.info("[WorldCreator] starting '{}'... ", newServer.method_27728().method_150());
    }

    /**
     * Built on the first call from that world's data pack settings (method_29558). Later calls
     * return the stored manager whatever levelInfo they pass, and join() blocks the caller until
     * the first load completes.
     */
    private WorldResourceManager createResourceManager(class_1940 levelInfo) {
        if (resourceManager.get() == null) {
            class_3283<class_3288> resourcePackManager = new class_3283<>(class_3288::new, new class_3286(), client.method_1516());
            MinecraftServer.method_29736(resourcePackManager, levelInfo.method_29558(), false);
            WorldResourceManager.ResourceManager serverResourceManager = WorldResourceManager.createServer(resourcePackManager.method_29211(), class_2170.class_5364.field_25421, 2, class_156.method_18349(), class_156.method_18349()).join();
            resourceManager.set(new WorldResourceManager(resourcePackManager, serverResourceManager));
        }
        return resourceManager.get();
    }

    /**
     * Must run on the client thread, so it re-submits itself otherwise. The hooks run before the
     * running check, and the client thread blocks until a server is queued.
     */
    private void joinWorld() {
        if (!client.method_18854()) {
            client.execute(this::joinWorld);
            return;
        }

        PelbeBexClient.LOGGER.info("[WorldCreator] joining the server...");

        if (!spectate) {
            CompatibleWorker.standardSettingsInit();
            beforeJoin.accept(this);
        }

        if (!running) throw new RuntimeException("you can't join world without creator start");
        while (serverInfoList.isEmpty()) await();

        // Takes the oldest queued server first.
        WorldServerInfo serverInfo = serverInfoList.remove(0);

        if (enableCheat) {
            serverInfo.getServer().method_3760().method_14607(true);
            if (this.defaultGameMode == null) serverInfo.getServer().method_3838(class_1934.field_9220);
        }
        currentServer.set(serverInfo);

        client.field_1766 = serverInfo.getServer();
        // Queue servers inherited queuePriority, so the joined server's thread is raised back to
        // normal priority.
        client.field_1766.method_3777().setPriority(Thread.NORM_PRIORITY);

        class_3928 levelLoadingScreen = new class_3928(serverInfo.getTracker());
        client.method_1507(levelLoadingScreen);


        // Ticks the loading screen and the client with method_1523(false) about every 16 ms. The
        // loop ends when method_3820 becomes true or method_3806 becomes false.
        while (!serverInfo.getServer().method_3820() && serverInfo.getServer().method_3806()) {
            levelLoadingScreen.method_25393();
            client.method_1523(false);
            await();
        }

        // Connects to the server's address through a new class_2535. The handler's text callback
        // ignores what it receives, and two packets are sent in order before the connection is
        // stored on the client.
        SocketAddress socketAddress = Objects.requireNonNull(client.field_1766.method_3787()).method_14353();
        class_2535 clientConnection = class_2535.method_10769(socketAddress);
        clientConnection.method_10763(new class_635(clientConnection, client, null, text -> {
        }));
        clientConnection.method_10743(new class_2889(socketAddress.toString(), 0, class_2539.field_20593));
        clientConnection.method_10743(new class_2915(client.method_1548().method_1677()));

        client.field_1746 = clientConnection;
        client.field_1759 = true;

        if (!spectate) CompatibleWorker.standardSettingsTail(serverInfo.getWorldName());

        // The initializer runs before InGameTimer.start, so it can prepare the timer for this
        // world. The start uses the world name and RunType.SET_SEED.
        this.timerConsumer.init(InGameTimer.getInstance(), serverInfo);
        InGameTimer.start(serverInfo.getWorldName(), RunType.SET_SEED);
    }

    /**
     * Synchronized because servers from several queue threads can finish at once and share
     * cachedStates. For example, if the first world records states A and B for the overworld, a
     * second world gets A.copy() and B.copy() added through method_123.
     */
    private synchronized void onFinishWorldLoad(MinecraftServer server) {
        if (cachedStates != null) {
            for (class_3218 world : server.method_3738()) {
                Map<String, CloneableState<?>> stateMap = cachedStates.get(world.method_27983());
                if (stateMap != null) {
                    for (Map.Entry<String, CloneableState<?>> entry : stateMap.entrySet()) {
                        world.method_17983().method_123(entry.getValue().copy());
                    }
                }
            }
        } else {
            cachedStates = new HashMap<>();
            for (class_3218 world : server.method_3738()) {
                class_5321<class_1937> key = world.method_27983();
                Map<String, CloneableState<? extends class_18>> worldStates = new HashMap<>();
                // Only entries whose value is a CloneableState are recorded; other states are
                // skipped.
                for (Map.Entry<String, class_18> entry : world.method_17983().field_134.entrySet()) {
                    if (entry.getValue() instanceof CloneableState) {
                        worldStates.put(entry.getKey(), (CloneableState<?>) entry.getValue());
                    }
                }
                cachedStates.put(key, worldStates);
            }
        }
        checkArtificialLavaPool(server);
    }

    /**
     * Runs the lava lake checks for method_30002's world on the server's executor. The caller
     * polls every 16 ms until they finish, and because onFinishWorldLoad is synchronized, other
     * servers' updaters wait meanwhile.
     */
    private void checkArtificialLavaPool(MinecraftServer server) {
        AtomicBoolean checked = new AtomicBoolean(false);
        server.execute(() -> {
            for (LavaLakeInfo lavaLakeInfo : WorldSpawnState.fromWorld(server.method_30002()).getLavaLakeList()) {
                lavaLakeInfo.checkGenerated(server.method_30002(), server.method_30002().method_27056(), server.method_30002().method_14178().method_12129());
            }
            checked.set(true);
        });
        while (!checked.get()) await();
    }

    /**
     * Leaves the world, exits replay and shuts down every server, in that order, on the client
     * thread.
     */
    public void stopWorld() {
        if (!client.method_18854()) {
            client.execute(this::stopWorld);
            return;
        }
        leaveWorld();
        PelbeBexClient.exitReplay();
        shutdown();
    }

    /**
     * Off the client thread it hands itself to method_19537 instead of execute. The fast-reset
     * flag stays on from here until the end of the method.
     */
    public void leaveWorld() {
        if (!client.method_18854()) {
            client.method_19537(this::leaveWorld);
            return;
        }

        PelbeBexClient.LOGGER.info("[WorldCreator] leaving the server...");
        CompatibleWorker.setFastResetActivate(true);

        while (LOADING_INTEGRATED_SERVER.get() && client.field_1766 == null) try {
            Thread.sleep(50);
        } catch (InterruptedException ignored) {
        }
        class_1132 server = client.field_1766;
        class_638 clientWorld = client.field_1687;

        // Three cases. First, a server is attached with no client world and no open connection
        // (method_10772 false). Second, a client world exists, so the handler is disconnected
        // before the server is detached. Third, only a server is attached. In each case the
        // server's tasks are cleared and client.field_1766 is set to null.
        if (server != null && clientWorld == null && (client.field_1746 == null || !client.field_1746.method_10772())) {
            PelbeBexClient.LOGGER.info("[WorldCreator] stopping all client tasks...");
            ((ServerTaskClearer) (Object) server).ranked$stopAllTasks();
            PelbeBexClient.LOGGER.info("[WorldCreator] stopping '{}' before client connect...", server.method_27728().method_150());
            client.field_1766 = null;
        } else if (clientWorld != null) {
            class_437 workingScreen = new class_424(new class_2588("menu.working"));

            clientWorld.method_8525();
            class_634 clientPlayNetworkHandler = client.method_1562();
            if (clientPlayNetworkHandler != null) {
                PelbeBexClient.LOGGER.info("[WorldCreator] stopping all client tasks...");
                client.method_18855();
                clientPlayNetworkHandler.method_2868();
                PelbeBexClient.LOGGER.info("[WorldCreator] disconnecting client network handler...");
                clientPlayNetworkHandler.method_2872().method_10747(new class_2588("menu.working"));
            }
            if (server != null) {
                client.method_29970(workingScreen);
                PelbeBexClient.LOGGER.info("[WorldCreator] stopping all client tasks...");
                ((ServerTaskClearer) (Object) server).ranked$stopAllTasks();
                PelbeBexClient.LOGGER.info("[WorldCreator] stopping '{}' integrated server...", server.method_27728().method_150());
                client.field_1766 = null;
            }
            client.method_18096(workingScreen);
        } else if (server != null) {
            PelbeBexClient.LOGGER.info("[WorldCreator] stopping '{}' server only...", server.method_27728().method_150());
            ((ServerTaskClearer) (Object) server).ranked$stopAllTasks();
            client.field_1766 = null;
        }
        CompatibleWorker.setFastResetActivate(false);

        // Both resets run after every leave, even when no server was attached.
        WoodlightTracker.getInstance().reset();
        ((WorldLeaveWorker) client).ranked$resetWorldCache();
    }

    /**
     * Does nothing unless there is a current server, a client world, a network handler and a
     * non-null method_2890; in that case beforeLeave does not run either.
     */
    public void resetWorld() {
        if (!client.method_18854()) {
            client.execute(this::resetWorld);
            return;
        }
        PelbeBexClient.LOGGER.info("[WorldCreator] resetting the server...");

        WorldServerInfo serverInfo = getCurrentServer();
        if (serverInfo == null) return;
        if (client.field_1687 == null) return;
        if (client.method_1562() == null)
            return;
        if (client.method_1562().method_2890() == null)
            return;
        beforeLeave.run();

        leaveWorld();

        beforeReset.run();
        // Queuing before the join keeps the pool size steady. For example, with serverCount 2, the
        // join takes one server and the new thread replaces it.
        createQueue();
        joinWorld();
    }

    public void setEnableCheat(boolean enableCheat) {
        this.enableCheat = enableCheat;
    }

    /**
     * A later call for the same chunk position and dimension replaces the stored tag. The tag is
     * serialized with class_2852.method_12410 at the time of the call.
     */
    public void addCachedChunk(class_1923 chunkPos, class_2791 chunk, class_3218 world) {
        String registryKey = world.method_27983().toString();
        if (!cachedChunkMap.containsKey(registryKey)) cachedChunkMap.put(registryKey, new HashMap<>());
        Map<Long, class_2487> map = cachedChunkMap.get(registryKey);

        map.put(chunkPos.method_8324(), class_2852.method_12410(world, chunk));
    }

    /**
     * Returns null when the dimension has no map or the chunk position was never cached.
     */
    public class_2487 getCachedChunkTag(class_1923 chunkPos, class_3218 world) {
        Map<Long, class_2487> map = cachedChunkMap.get(world.method_27983().toString());
        if (map == null) return null;

        return map.get(chunkPos.method_8324());
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to it are seen here.
     */
    public void updateCachedStrongholds(List<class_1923> strongholds) {
        this.cachedStrongholds = strongholds;
    }

    public List<class_1923> getCachedStrongholds() {
        return cachedStrongholds;
    }

    public WorldCacheStatus getCacheStatus() {
        return this.cacheStatus;
    }

    public boolean isInCreator(MinecraftServer server) {
        return isInCreator(server.method_27728());
    }

    /**
     * Membership is decided by level name (method_150), so a save whose name appears in
     * levelNameSet counts as this creator's world.
     */
    public boolean isInCreator(class_5219 properties) {
        return levelNameSet.contains(properties.method_150());
    }

    /**
     * Returns the live list, so it reflects later createWorld and shutdown calls.
     */
    public List<String> getLevelNames() {
        return this.levelNameList;
    }

    /**
     * Static synchronized, so calls from all instances and threads run one at a time. When the
     * stack is empty, it is seeded from the saves folder with matching directories only, sorted by
     * last-modified time and then by name. For example, a folder modified at 50 comes before one
     * modified at 100 and is deleted first.
     */
    private static synchronized void deleteOldWorlds() {
        class_32 levelStorage = client.method_1586();
        if (CURRENT_WORLD_STACK.isEmpty()) {

            File[] saves = levelStorage.method_19636().toFile().listFiles();
            if (saves != null) {
                Arrays.stream(saves).filter(Objects::nonNull).sorted(Comparator.comparingLong(File::lastModified).thenComparing(File::getName)).forEach(save -> {
                    if (save.isDirectory()) {
                        Matcher nameMatcher = WORLD_NAME_REGEX.matcher(save.getName());
                        if (nameMatcher.find()) {
                            CURRENT_WORLD_STACK.add(save.getName());
                        }
                    }
                });

            }
        }

        // Deletion runs off the calling thread and trims the stack to WORLD_MAX_SAVE names. For
        // example, with a limit of 3 and 5 names, the 2 oldest are deleted. The trim holds the
        // stack, so two executor threads never remove past the limit.
        PelbeBexClient.THREAD_EXECUTOR.submit(() -> {
            int worldCount = SpeedRunOption.getOption(RankedOptions.WORLD_MAX_SAVE);
            synchronized (CURRENT_WORLD_STACK) {
                while (CURRENT_WORLD_STACK.size() > worldCount) {
                    String target = CURRENT_WORLD_STACK.remove(0);
                    deleteWorld(target);
                }
            }
        });
    }

    /**
     * Used by startServer to clear a name before reuse and by the executor trim.
     */
    private static void deleteWorld(String worldName) {
        class_32 levelStorage = client.method_1586();
        // Only existing saves are deleted. An I/O failure is printed and the save is left in
        // place; the session is closed either way.
        if (levelStorage.method_230(worldName)) {
            try (class_32.class_5143 session = levelStorage.method_27002(worldName)) {
                session.method_27015();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called once per join with the joined server's info, right before InGameTimer.start.
     */
    public interface TimerInitializer {
        void init(InGameTimer timer, WorldServerInfo worldInfo);
    }

    /**
     * Receives mutable copies; whatever the lists hold afterwards becomes that world's data pack
     * settings.
     */
    public interface DataPacksModifier {
        void modify(List<String> enabledDataPacks, List<String> disabledDataPacks);
    }
}
