/*
 * Drives Discord rich presence through the Discord Game SDK. start() builds the connection on a
 * single background executor, and each presence update builds an Activity on the caller's thread,
 * lets the caller adjust it, then hands it to that executor to send and run callbacks. The state
 * line comes from the client's current queue, online match or replay, and the details line from
 * the local player's nickname, tier, rating and rank. Startup, updates and the close from
 * disableRichPresence are queued on that one executor, so they run one at a time in submission
 * order. A join request arriving from Discord opens a match queue using the secret it carries.
 */
package com.pelbebex.client.discord;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.gui.screen.RankedMainScreen;
import com.pelbebex.client.gui.screen.match.MatchRoomScreen;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.match.online.MatchStatus;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.info.player.PlayerTier;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import de.jcm.discordgamesdk.Core;
import de.jcm.discordgamesdk.CreateParams;
import de.jcm.discordgamesdk.DiscordEventAdapter;
import de.jcm.discordgamesdk.LogLevel;
import de.jcm.discordgamesdk.activity.Activity;
import de.jcm.discordgamesdk.activity.ActivityType;

import java.time.Instant;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import net.minecraft.class_310;

public class DiscordSDKImpl implements DiscordGameSDK<Activity> {
    /**
     * One worker thread, so queued tasks run strictly one after another in the order they were
     * submitted.
     */
    public static final ExecutorService THREAD_EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Raised before a task is queued and lowered when that task finishes, so it counts tasks still
     * pending or running.
     */
    private static final AtomicInteger QUEUE_COUNT = new AtomicInteger();

    /**
     * Null until the startup task has run and again after close(); hasDiscord and isIntegrated
     * treat null as not connected.
     */
    private Core core = null;
    /**
     * Millisecond time of the last accepted join request, used to drop requests arriving within 5
     * seconds of it.
     */
    private long latestJoinTime = 0;

    /**
     * Fixed when the instance is created, so every activity reports elapsed time since then rather
     * than since each update.
     */
    private final Instant startTime = Instant.now();

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public boolean hasDiscord() {
        return core != null && core.isDiscordRunning();
    }

    @Override
    public boolean isIntegrated() {
        return core != null && core.isOpen();
    }

    /**
     * Closes the core if one exists and clears the field, so isIntegrated then returns false and a
     * later start() builds a fresh core.
     */
    @Override
    public void close() {
        if (core != null) {
            core.close();
        }
        core = null;
    }

    /**
     * Parameters are built on the calling thread, but the core is created inside an executor task,
     * so core stays null until that task has run.
     */
    @Override
    public void start() {
        CreateParams params = new CreateParams();

        // replace with the Discord application ID
        params.setClientID(0L);
        params.setFlags(CreateParams.getDefaultFlags());

        // Only SDK messages at warning level or above reach the hook, which writes them to the
        // client logger at info level with the SDK level as a prefix.
        params.setLogHook(LogLevel.WARN,
                (logLevel, string) ->
                        PelbeBexClient.LOGGER.info(
                                "[{}] {}", logLevel, string
                        )
        );

        params.registerEventHandler(new DiscordEventAdapter() {
            @Override
            public void onActivityJoin(String secret) {
                // ignore repeated join requests within 5 seconds
                if (System.currentTimeMillis() > latestJoinTime + 5000) {
                    // The window starts at the accepted call: a join at 10000 ms stores 10000, one
                    // at 14000 is dropped since it isn't past 15000, and one at 15001 is accepted.
                    MatchRoomScreen.makeQueue(class_310.method_1551(), RankedMainScreen.create(), secret);
                    latestJoinTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onCurrentUserUpdate() {
                // The no-op consumer resends the default activity built from the client's current
                // state.
                updateRichPresence(activity -> {});
            }

            @Override
            public void onRelationshipRefresh() {
                updateRichPresence(activity -> {});
            }
        });

        try {
            QUEUE_COUNT.incrementAndGet();
            // Both creating the core and its first callback run happen on the executor thread,
            // keeping SDK work off the caller's thread.
            THREAD_EXECUTOR.execute(() -> {
                PelbeBexClient.LOGGER.info("Initializing Discord RPC");
                core = new Core(params);
                core.runCallbacks();
                PelbeBexClient.LOGGER.info("Initialized Discord RPC");
                QUEUE_COUNT.decrementAndGet();
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateRichPresence(OnlineMatch match) {
        // Only the state line is replaced; details, images and the start time keep the defaults
        // from createActivity.
        updateRichPresence(activity -> activity.setState(matchState(match)));
    }

    /**
     * Builds the state line for a match: a loading text while the status is preparing, otherwise a
     * text based on the players other than the local one.
     */
    private static String matchState(OnlineMatch match) {
        if (match.getStatus().isPreparing()) return "Loading Match...";

        List<OnlinePlayer> others = match.getPlayers().stream()
                .filter(p -> !p.isMe())
                .collect(Collectors.toList());

        // No other players gives the solo text, and two or more give a count, e.g. three others
        // gives "Match vs. 3 other players".
        if (others.isEmpty()) {
            return "Playing Solo";
        } else if (others.size() > 1) {
            return "Match vs. " + others.size() + " other players";
        }

        OnlinePlayer opponent = others.get(0);

        // A null rating drops the bracket part: an opponent Foo rated 1500 gives "Match vs. Foo
        // (1500)", and without a rating "Match vs. Foo".
        String elo = opponent.getEloRate() == null ? "" : " (" + opponent.getEloRate() + ")";
        return "Match vs. " + opponent.getNickname() + elo;
    }

    @Override
    public void updateRichPresence(Consumer<Activity> activityConsumer) {
        updateRichPresence(activityConsumer, isIntegrated());
    }

    /**
     * Nothing is built or sent unless the caller reports an open core and the Discord RPC option
     * is on. The activity is built and adjusted on the calling thread; only the SDK send and the
     * callback run happen on the executor.
     */
    @Override
    public void updateRichPresence(Consumer<Activity> activityConsumer, boolean isIntegrated) {
        if (isIntegrated && SpeedRunOption.getOption(RankedOptions.ENABLE_DISCORD_RPC)) {
            Activity activity = createActivity();
            activityConsumer.accept(activity);

            QUEUE_COUNT.incrementAndGet();
            THREAD_EXECUTOR.submit(() -> {
                // core is read when the task runs, not when it was queued.
                core.activityManager().updateActivity(activity);
                core.runCallbacks();
                QUEUE_COUNT.decrementAndGet();
            });
        }
    }

    @Override
    public void updateRichPresenceByOnlineMatch(OnlineMatch onlineMatch) {
        updateRichPresence(activity -> {
            if (onlineMatch.getType() == MatchType.PRIVATE && onlineMatch.getHost() != null) {
                activity.setState("In Private Room");
                // The party ID is the host's UUID string, so everyone in the same room shares it;
                // the join secret is the room code, which other clients receive in onActivityJoin.
                activity.party().setID(onlineMatch.getHost().getUUIDString());
                activity.party().size().setCurrentSize(onlineMatch.getPlayers().size());
                activity.party().size().setMaxSize(onlineMatch.getMaxPlayers());
                activity.secrets().setJoinSecret(onlineMatch.getCode());
                activity.setInstance(true);
            } else {
                // Only a private match with a host gets the party, join-secret and instance fields;
                // any other private match still shows "In Private Room", a public one its match.
                activity.setState(onlineMatch.getType() == MatchType.PRIVATE ? "In Private Room" : matchState(onlineMatch));
            }
        });
    }

    @Override
    public void disableRichPresence() {
        // Does nothing when no core is open.
        if (isIntegrated()) {
            // Queued behind the presence tasks already submitted, so none of them meets a closed core.
            THREAD_EXECUTOR.submit(this::close);
        }
    }

    @Override
    public void enableRichPresence() {
        if (!isIntegrated()) {
            start();
        }

        // start() only queues the core creation, so this check passes only if a core was already
        // open or the startup task has already finished.
        if (isIntegrated()) {
            QUEUE_COUNT.incrementAndGet();
            THREAD_EXECUTOR.submit(() -> {
                // Sends the default activity with no caller changes.
                core.activityManager().updateActivity(createActivity());
                core.runCallbacks();
                QUEUE_COUNT.decrementAndGet();
            });
        }
    }

    /**
     * Picks the state line by priority: a pending queue first, then an online match, then an open
     * replay, else "In Menus". A match in IDLE status shows the private-room text, and any other
     * status goes through matchState.
     */
    private static String idleState() {
        if (PelbeBexClient.getCurrentQueue().isPresent()) {
            return "Awaiting Match...";
        }

        OnlineMatch match = PelbeBexClient.getOnlineMatch().orElse(null);
        if (match != null) {
            return match.getStatus() == MatchStatus.IDLE ? "In Private Room" : matchState(match);
        }

        if (PelbeBexClient.CURRENT_REPLAY != null) {
            return "In Replays";
        }

        return "In Menus";
    }

    /**
     * Builds the base activity that every update starts from: state from idleState, details and
     * small image from the local player if one is set, the fixed start time and the large icon.
     */
    private Activity createActivity() {
        Activity activity = new Activity();
        activity.setInstance(true);
        activity.setType(ActivityType.PLAYING);
        activity.setState(idleState());

        if (PelbeBexClient.LOCAL_PLAYER != null) {
            // Details show nickname, tier name with rating, then rank. For example, rating 1500
            // and rank 42 gives "Name: <tier name> - 1500 (#42)", while a player with neither
            // gives "Name: Unrated " with a trailing space.
            activity.setDetails(
                    PelbeBexClient.LOCAL_PLAYER.getNickname() + ": "
                    + Optional.ofNullable(PelbeBexClient.LOCAL_PLAYER.getEloRate())
                            .map(v -> PlayerTier.fromScore(v).getFullName() + " - " + v)
                            .orElse("Unrated") + " "
                    + Optional.ofNullable(PelbeBexClient.LOCAL_PLAYER.getEloRank())
                            .map(v -> "(#" + v + ")")
                            .orElse("")
            );
            // The small image key is the tier constant's name in lower case under the root locale,
            // so it doesn't vary with the system language; the hover text is the tier's full name.
            activity.assets().setSmallImage(PlayerTier.fromScore(PelbeBexClient.LOCAL_PLAYER.getEloRate()).name().toLowerCase(Locale.ROOT));
            activity.assets().setSmallText(PlayerTier.fromScore(PelbeBexClient.LOCAL_PLAYER.getEloRate()).getFullName());
        }

        activity.timestamps().setStart(startTime);

        activity.assets().setLargeImage("icon_x512");
        activity.assets().setLargeText("MCSR Ranked");
        return activity;
    }
}
