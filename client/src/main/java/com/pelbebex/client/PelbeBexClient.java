/*
 * Client entry point for the mod, and the single holder of its shared static state: the online
 * match and queue, the seed race, the replay processor and tracker, options and session data. The
 * static initializer runs first and sets up the anti-cheat manager and the storage folders. The
 * loader then calls onPreLaunch and, later, onInitializeClient to start the other subsystems. The
 * accessors read the shared fields and prefer a playing online match, then a playing race, then
 * the standalone replay. All of this state is plain static fields, so every screen and callback
 * shares it.
 */
package com.pelbebex.client;

import com.google.common.collect.Queues;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelbebex.client.anticheat.AntiCheatManager;
import com.pelbebex.client.anticheat.replay.ReplayProcessor;
import com.pelbebex.client.anticheat.replay.file.ReplayManager;
import com.pelbebex.client.anticheat.replay.tracking.PersonalPlayerTracker;
import com.pelbebex.client.compatible.CompatibleWorker;
import com.pelbebex.client.config.RankedAPIOptions;
import com.pelbebex.client.config.RankedGameRules;
import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.discord.DiscordGameSDK;
import com.pelbebex.client.gui.screen.RankedMainScreen;
import com.pelbebex.client.gui.screen.match.MatchRoomScreen;
import com.pelbebex.client.gui.widget.MatchChatWidget;
import com.pelbebex.client.gui.widget.RankUpAnimationWidget;
import com.pelbebex.client.info.BannerInfo;
import com.pelbebex.client.info.RunTimer;
import com.pelbebex.client.info.match.EventMode;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.match.online.MatchArgument;
import com.pelbebex.client.info.match.online.MatchOption;
import com.pelbebex.client.info.match.online.MatchStatus;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.match.online.OnlineQueue;
import com.pelbebex.client.info.match.online.gamemode.GameMode;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.info.player.PlayerConnections;
import com.pelbebex.client.info.player.PlayerCountry;
import com.pelbebex.client.info.player.PlayerPermission;
import com.pelbebex.client.info.player.ReportSample;
import com.pelbebex.client.info.race.WeeklyRace;
import com.pelbebex.client.interaction.AutoRequestManager;
import com.pelbebex.client.interaction.PlayerMuteManager;
import com.pelbebex.client.utils.ChatFilterUtils;
import com.pelbebex.client.utils.CrashReportUtils;
import com.pelbebex.client.utils.SSLFixer;
import com.pelbebex.client.utils.UpdateChecker;
import com.pelbebex.client.world.entity.PiglinBarterStat;
import com.pelbebex.client.world.entity.PiglinBruteEntity;
import com.pelbebex.client.world.entity.PiglinBruteRenderer;
import com.pelbebex.client.world.loot.RankedModifiedLootCondition;
import com.redlimerl.speedrunigt.option.SpeedRunOption;
import com.redlimerl.speedrunigt.timer.InGameTimer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Security;
import java.util.Deque;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendereregistry.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.event.EventFactory;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.entrypoint.PreLaunchEntrypoint;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_437;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jetbrains.annotations.Nullable;

@Environment(EnvType.CLIENT)
public class PelbeBexClient implements ClientModInitializer, PreLaunchEntrypoint {

    public static final String MOD_ID = "pelbebex";
    public static final Logger LOGGER = LogManager.getLogger("MCSR-Ranked");
    /**
     * Uses the local server only when running in a development environment and the
     * "bypass-dev-server" environment variable is unset; in any other case it uses the production
     * host.
     */
    public static final String SERVER_URL = System.getenv("bypass-dev-server") == null && FabricLoader.getInstance().isDevelopmentEnvironment() ? "localhost:17432" : "game-server.example";
    /**
     * Follows the same condition as SERVER_URL, so in development replays are fetched over plain
     * http from the local server's /replay/ path.
     */
    public static final String REPLAY_CDN_URL = System.getenv("bypass-dev-server") == null && FabricLoader.getInstance().isDevelopmentEnvironment() ? "http://" + SERVER_URL + "/replay/" : "https://replay-cdn.example/";
    /**
     * Assigned in the static block; if the container lookup fails, class initialization throws and
     * the class cannot load.
     */
    public static final ModContainer MOD_CONTAINER;
    public static Path GLOBAL_PATH;
    /**
     * Marked deleteOnExit in the static block, so a leftover temporary replay is removed when the
     * JVM exits normally.
     */
    public static final File TEMP_REPLAY_FILE;
    public static final Path REPLAY_CACHE_PATH;
    /**
     * Two threads are shared by every task that is submitted here, so extra tasks wait in the
     * pool's queue.
     */
    public static final ExecutorService THREAD_EXECUTOR = Executors.newFixedThreadPool(2);
    /**
     * Writes null fields explicitly and registers the GameMode adapter factory, so GameMode values
     * go through that adapter when serialized.
     */
    public static final Gson GSON = new GsonBuilder().serializeNulls().setPrettyPrinting().registerTypeAdapterFactory(GameMode.GSON_ADAPTER).create();

    private static RankedAPIOptions OPTIONS;

    private static OnlineMatch ONLINE_MATCH = null;
    private static OnlineQueue ONLINE_QUEUE = null;
    private static WeeklyRace SEED_RACE = null;
    public static ReplayProcessor CURRENT_REPLAY = null;
    private static PersonalPlayerTracker CURRENT_TRACKER = null;
    public static Deque<ReportSample> REPORT_SAMPLES = Queues.newArrayDeque();
    public static OnlinePlayer LOCAL_PLAYER = null;
    public static String LOCAL_REPLAY_SIGNED_KEY = null;
    public static PlayerConnections PLAYER_CONNECTIONS = null;
    public static MatchArgument MATCH_ARGUMENT = null;
    public static EventMode CURRENT_EVENT = null;
    public static int REFRESH_CACHED = 0;
    public static BannerInfo BANNER_INFO = null;
    public static PlayerPermission PLAYER_PERMISSION = null;
    public static MatchOption LAST_MATCH_OPTION = null;
    public static boolean PRIVATE_CHAT_MODE = false;
    public static boolean AVAILABLE_TELEPORT = true;
    public static String LAST_CUSTOM_BACKGROUND_URL = null;

    /**
     * Becomes true after the first onInitializeMod call and makes every later call return at once.
     */
    private static boolean IS_MOD_INITIALIZED = false;
    /**
     * Null when the whitelist data failed to load; callers reach it only through
     * getAntiCheatManager, which wraps it in an Optional.
     */
    private static final AntiCheatManager antiCheatManager;

    public static Optional<OnlineMatch> getOnlineMatch() {
        return Optional.ofNullable(ONLINE_MATCH);
    }
    public static void setOnlineMatch(@Nullable OnlineMatch onlineMatch) { ONLINE_MATCH = onlineMatch; }

    public static Optional<OnlineQueue> getCurrentQueue() {
        return Optional.ofNullable(ONLINE_QUEUE);
    }
    /**
     * Null clears the queue; a non-null type creates a queue only when none exists. For example,
     * setCurrentQueue(A) followed by setCurrentQueue(B) keeps the queue created for A.
     */
    public static void setCurrentQueue(@Nullable MatchType matchType) {
        if (matchType == null) ONLINE_QUEUE = null;
        else if (ONLINE_QUEUE == null) ONLINE_QUEUE = new OnlineQueue(matchType);
    }

    public static Optional<WeeklyRace> getCurrentRace() {
        return Optional.ofNullable(SEED_RACE);
    }
    public static void setCurrentRace(WeeklyRace race) { SEED_RACE = race; }

    public static Optional<RunTimer> getCurrentTimer() {
        // Checks the online match before the race, so if both report playing, the match's timer is
        // returned.
        if (getOnlineMatch().map(m -> m.getStatus().isPlaying()).orElse(false)) return Optional.of(getOnlineMatch().get().getRunTimer());
        if (getCurrentRace().map(WeeklyRace::isPlaying).orElse(false)) return Optional.of(getCurrentRace().get().getRunTimer());
        return Optional.empty();
    }

    public static Optional<PersonalPlayerTracker> getCurrentReplayTracker() {
        return Optional.ofNullable(CURRENT_TRACKER);
    }
    public static void setCurrentReplayTracker(PersonalPlayerTracker tracker) { CURRENT_TRACKER = tracker; }

    public static RankedAPIOptions getOptions() { return OPTIONS; }
    public static void setOptions(RankedAPIOptions options) { OPTIONS = options; }

    /**
     * Replay processor of the playing match or race, otherwise the current replay
     * @return Instance of replay processor
     */
    public static Optional<ReplayProcessor> getReplayProcessor() {
        // Once a match is playing, its processor is returned even when it is null, giving an empty
        // result; the method does not fall back to the race or CURRENT_REPLAY.
        Optional<OnlineMatch> onlineMatch = PelbeBexClient.getOnlineMatch();
        if (onlineMatch.map(match -> match.getStatus().isPlaying()).orElse(false))
            return Optional.ofNullable(onlineMatch.get().getReplay().getReplayProcessor());
        Optional<WeeklyRace> currentRace = PelbeBexClient.getCurrentRace();
        if (currentRace.map(WeeklyRace::isPlaying).orElse(false))
            return Optional.ofNullable(currentRace.get().getReplayProcessor());
        return Optional.ofNullable(PelbeBexClient.CURRENT_REPLAY);
    }

    static {
        try {
            // Failures are printed and swallowed so the rest of class initialization still runs.
            SSLFixer.fixer();
        } catch (Exception e) { e.printStackTrace(); }

        // A local variable is needed because a static final field cannot be assigned in both the
        // try and the catch branch under Java's definite-assignment rules.
        AntiCheatManager manager;
        try {
            manager = new AntiCheatManager();
        } catch (IOException e) {
            LOGGER.error("Failed to load mod whitelist data. [{}]", e.getMessage());
            manager = null;
        }
        antiCheatManager = manager;

        Optional<ModContainer> container = FabricLoader.getInstance().getModContainer(MOD_ID);
        if (container.isPresent()) MOD_CONTAINER = container.get();
        else throw new RuntimeException("Mod container has not found.");

        // Backslashes are turned into forward slashes before the folder name is appended.
        File globalPath = new File(System.getProperty("user.home").replace("\\", "/"), "pelbebex");
        // Files.isReadable is false for a folder that does not exist, so on a first launch without
        // the home folder, the path falls back to the game directory.
        if (Files.isReadable(globalPath.toPath()) && Files.isWritable(globalPath.toPath()))
            GLOBAL_PATH = globalPath.toPath();
        else GLOBAL_PATH = FabricLoader.getInstance().getGameDir().resolve("pelbebex");

        TEMP_REPLAY_FILE = GLOBAL_PATH.resolve("replay_temp.rpd").toFile();
        TEMP_REPLAY_FILE.deleteOnExit();

        REPLAY_CACHE_PATH = GLOBAL_PATH.resolve("replay-cached");
        // mkdirs also creates GLOBAL_PATH as a parent, and its boolean result is ignored.
        REPLAY_CACHE_PATH.toFile().mkdirs();
    }

    @Override
    public void onInitializeClient() {
        // The folder usually exists already, because mkdirs in the static block created it as a
        // parent.
        GLOBAL_PATH.toFile().mkdir();

        PlayerMuteManager.load();
        UpdateChecker.check();
        // Discord rich presence is started only when the speedrun option for it is enabled.
        if (SpeedRunOption.getOption(RankedOptions.ENABLE_DISCORD_RPC)) DiscordGameSDK.instance.enableRichPresence();
        // Skipped when the anti-cheat manager failed to load in the static block.
        getAntiCheatManager().ifPresent(AntiCheatManager::preClient);

        LOGGER.info("System Java Runtime Build: {}", System.getProperty("java.runtime.version"));

        // Only registers the timer completion callback here; it runs later, when the timer
        // completes.
        initCompletion();

        RankedGameRules.init();
        RankedModifiedLootCondition.builder(true, class_2960.method_12829("minecraft:overworld")).build();

        CrashReportUtils.init();
        ChatFilterUtils.init();

        EntityRendererRegistry.INSTANCE.register(PiglinBruteEntity.TYPE, (manager, context) -> new PiglinBruteRenderer(manager));
        FabricDefaultAttributeRegistry.register(PiglinBruteEntity.TYPE, PiglinBruteEntity.register());

        // Registers RANK_UP_SOUND under the identifier returned by its own method_14833.
        class_2378.method_10230(class_2378.field_11156, RankUpAnimationWidget.RANK_UP_SOUND.method_14833(), RankUpAnimationWidget.RANK_UP_SOUND);
        PiglinBarterStat.BARTERS.hashCode(); // forces class initialization

        CompatibleWorker.initAtumProvider();
    }

    /**
     * Runs once; later calls are ignored
     */
    public static void onInitializeMod() {
        if (IS_MOD_INITIALIZED) return;
        // The returned value is discarded.
        PlayerCountry.of("us");

        IS_MOD_INITIALIZED = true;
    }

    @Override
    public void onPreLaunch() {
        // Any reflection failure is printed and ignored, and the anti-cheat and OnlineMatch setup
        // below still runs.
        try {
            // DNS cache to 60 sec
            Security.setProperty("networkaddress.cache.ttl", "60");

            // skip custom event profiler code
            Field profiling = EventFactory.class.getDeclaredField("profilingEnabled");
            // getDeclaredField bypasses public-only lookup, and setAccessible lifts the access
            // check. The null target in setBoolean works because the field is static.
            profiling.setAccessible(true);
            profiling.setBoolean(null, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The anti-cheat preLaunch hook runs before OnlineMatch.init, and only when the manager
        // loaded.
        getAntiCheatManager().ifPresent(AntiCheatManager::preLaunch);
        OnlineMatch.init();
    }


    /**
     * Safe to call repeatedly for the init part, because onInitializeMod is guarded;
     * AutoRequestManager.load, however, runs on every call.
     */
    public static void runningSchedule() {
        onInitializeMod();
        AutoRequestManager.load();
    }

    public static Optional<AntiCheatManager> getAntiCheatManager() { return Optional.ofNullable(antiCheatManager); }

    public static String getServerUrl(String prefix) {
        return getServerUrl(prefix, true);
    }

    public static String getServerUrl(String prefix, boolean https) {
        return prefix + (https ? (SERVER_URL.startsWith("localhost") || SERVER_URL.contains("examplehost")) ? "" : "s" : "") + "://" + SERVER_URL;
    }

    public static void leavePrivateRoom() {
        // Only a MatchRoomScreen is replaced with a fresh RankedMainScreen; any other current
        // screen is left as it is.
        class_437 screen = class_310.method_1551().field_1755;
        if (screen instanceof MatchRoomScreen)
            class_310.method_1551().method_1507(RankedMainScreen.create());
    }

    public static void resetOnlinePlay() {
        // Clears the match first, so getCurrentTimer and getReplayProcessor stop resolving to it;
        // the rich presence is then updated with an empty changer.
        PelbeBexClient.setOnlineMatch(null);
        DiscordGameSDK.instance.updateRichPresence(activity -> {});
        MatchChatWidget.clearChat();
    }

    public static void exitReplay() {
        // Both race flags are cleared before the processor lookup below.
        PelbeBexClient.getCurrentRace().ifPresent(weeklyRace -> { weeklyRace.setRunning(false); weeklyRace.setPracticing(false); });
        PelbeBexClient.setCurrentReplayTracker(null);
        // If an online match is still playing, this lookup finds the match's processor rather than
        // CURRENT_REPLAY, and that processor is the one deactivated.
        ReplayProcessor processor = PelbeBexClient.getReplayProcessor().orElse(null);
        if (processor != null) {
            processor.setActive(false);
        }
        // Only drops the stored thread reference; CURRENT_REPLAY is then cleared whichever
        // processor was deactivated.
        ReplayManager.REPLAY_LOAD_THREAD = null;
        PelbeBexClient.CURRENT_REPLAY = null;
        DiscordGameSDK.instance.updateRichPresence(activity -> {});
    }

    public static void initCompletion() {
        // Both checks run independently on each completion, so a running race and a RUNNING match
        // would each get onComplete. The race check uses isRunning and the match check requires
        // exactly MatchStatus.RUNNING, unlike the isPlaying checks used elsewhere.
        InGameTimer.onComplete(t -> {
            if (getCurrentRace().map(WeeklyRace::isRunning).orElse(false))
                getCurrentRace().get().onComplete();
            if (getOnlineMatch().map(m -> m.getStatus() == MatchStatus.RUNNING).orElse(false))
                getOnlineMatch().get().onComplete();
        });
    }
}
