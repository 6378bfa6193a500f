/*
 * Drives whole matches against a live test server with the real client. Each test logs in, brings
 * in a second player through ServerFixture, and reaches a running round through startPublic or a
 * private room and run. It then acts through screens and buttons and waits for the server's
 * answers. The online match, the local player and the current world are global, so leave resets
 * them after every test. It does so in a fixed order that first lets the server confirm the leave.
 */
package com.pelbebex.client.gui.screen.match;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.ServerFixture;
import com.pelbebex.client.Woven;
import com.pelbebex.client.anticheat.replay.tracking.PersonalPlayerTracker;
import com.pelbebex.client.gui.screen.RankedMainScreen;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.match.online.MatchStatus;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.match.online.OnlineMatchResult;
import com.pelbebex.client.socket.SocketInstance;
import com.pelbebex.client.utils.UUIDUtils;
import com.pelbebex.client.world.WorldCreator;
import com.pelbebex.client.world.WorldServerInfo;
import com.redlimerl.speedrunigt.timer.InGameTimer;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_433;
import net.minecraft.class_437;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The match world, its reset and leaving it, the vote, forfeit (manual, AFK), completion, end and Elo, the private
 * and the public result, from the seed through the world to the result, with the server stand-in.
 */
class MatchFlowTest {
    /**
     * Counts the p$leave events this client receives. It is static so that the listener,
     * registered once for the class, outlives each test instance.
     */
    private static final AtomicInteger LEAVES = new AtomicInteger();
    private final List<ServerFixture.Player> players = new ArrayList<>();
    private final class_310 client = class_310.method_1551();

    static {
        SocketInstance.on("p$leave", e -> LEAVES.incrementAndGet());
    }

    @BeforeEach
    void login() {
        ServerFixture.start();
    }

    @AfterEach
    void leave() {
        // Read before emitting, so the wait below sees the echo of this leave and not an older
        // one.
        int before = LEAVES.get();
        ServerFixture.socket().emit("p$leave");
        // Waits until the server has handled the leave before the shared state is reset.
        ServerFixture.await(() -> LEAVES.get() > before);
        // Other players are closed only after the local leave is confirmed; then local state is
        // cleared, the world is stopped and the screen is closed.
        players.forEach(ServerFixture.Player::close);
        PelbeBexClient.setCurrentQueue(null);
        PelbeBexClient.resetOnlinePlay();
        PelbeBexClient.setCurrentReplayTracker(null);
        WorldCreator.getInstance().stopWorld();
        client.method_1507(null);
    }

    private ServerFixture.Player player() throws Exception {
        // Adds the new player to players, so leave closes it after the test.
        return LobbyTest.player(players, "Other");
    }

    private static class_4185 button(class_437 screen, String key) {
        // Matches a button whose text contains the key. It returns null while the screen has not
        // built that button, which is why callers wait for a non-null result first.
        return screen.field_22791.stream().filter(b -> b instanceof class_4185 && b.method_25369().getString().contains(key))
                .map(b -> (class_4185) b).findFirst().orElse(null);
    }

    /** The mod and another player queue the same public type until its round starts. */
    private OnlineMatch startPublic(MatchType type, ServerFixture.Player other) {
        // The local player queues through the battle screen for the type; the other player then
        // queues the same type with an empty room code.
        client.method_1507(new MatchBattleScreen(null, type));
        other.emit("p$queue", type.getID(), "");
        return run(other);
    }

    /**
     * The round is counted down and seeded: the match world is made and joined behind the waiting screen,
     * which sends p$worldgen(100); once the other player has too, the server's m$start time passes and the
     * round runs.
     */
    private OnlineMatch run(ServerFixture.Player other) {
        // The waiting screen appears once the match world exists, so the match is read only after
        // it.
        ServerFixture.await(() -> client.field_1755 instanceof MatchWaitingScreen);
        OnlineMatch match = PelbeBexClient.getOnlineMatch().get();
        // The world name must fit the creator's pattern, and its folder must exist under the
        // directory that method_1586().method_19636() returns.
        assertTrue(WorldCreator.WORLD_NAME_REGEX.matcher(WorldCreator.getInstance().getCurrentServer().getWorldName()).find());
        assertTrue(Files.isDirectory(client.method_1586().method_19636().resolve(WorldCreator.getInstance().getCurrentServer().getWorldName())));
        // The round starts only once both players have reported 100, so without this the wait
        // below never ends.
        other.emit("p$worldgen", 100);
        // No current screen means the waiting screen has closed and the player is in the world.
        ServerFixture.await(() -> match.getStatus() == MatchStatus.RUNNING && client.field_1755 == null);
        return match;
    }

    /** Done leaves the match, stops its world and opens the hub. */
    private void doneToHub(class_437 screen) {
        // Captured before Done, because leaving replaces the current server and this reference is
        // needed to see the old one stop.
        WorldServerInfo world = WorldCreator.getInstance().getCurrentServer();
        ServerFixture.await(() -> button(screen, "gui.done") != null);
        button(screen, "gui.done").method_25306();
        ServerFixture.await(() -> client.field_1755 instanceof RankedMainScreen);
        assertFalse(PelbeBexClient.getOnlineMatch().isPresent());
        assertNull(client.field_1687);
        // The old server stops after the screen changes, so its stop is awaited rather than
        // asserted.
        ServerFixture.await(() -> world.getServer().method_3750());
    }

    /** OnlineMatch.finish opens the result screen 10 s after the end. */
    private class_437 resultScreen(OnlineMatch match) throws InterruptedException {
        // method_1574 runs one client step once the result exists. The 9 s sleep covers most of
        // the delay and the wait covers the rest. The battle, rank-up or result screen may follow,
        // depending on the match.
        ServerFixture.await(() -> match.getResult() != null);
        client.method_1574();
        Thread.sleep(9000);
        ServerFixture.await(() -> client.field_1755 instanceof MatchBattleScreen || client.field_1755 instanceof MatchRankUpScreen || client.field_1755 instanceof MatchResultScreen);
        return client.field_1755;
    }

    private class_433 pauseMenu() throws Exception {
        // Setting the menu as the current screen builds its buttons, so button can find them on
        // the returned menu.
        class_433 menu = new class_433(true);
        client.method_1507(menu);
        return menu;
    }

    @Test
    void seedVoteAgreedStartsANewRound() throws Exception {
        ServerFixture.Player other = player();
        OnlineMatch match = startPublic(MatchType.CASUAL, other);
        // The vote keeps waiting for the opponent until the other player answers it.
        button(pauseMenu(), "vote_seed_change").method_25306();
        ServerFixture.await(match::isVoteStarted);
        assertTrue(match.isVoteWaitingOpponent());

        // The other player's 0 answers the seed vote; drawVoteEndsAndResultDoneLeaves uses 1 for
        // the draw.
        other.emit("p$vote", 0);
        ServerFixture.await(match::shouldBlockBehaviors);
        // Two m$seed events reach the other player: one for the first round and one for the new
        // round.
        ServerFixture.await(() -> other.received.get("m$seed").size() == 2);
        assertEquals(false, other.last("m$seed")[5], "one seed change per public match");
    }

    /** The pause menu's reset leaves the match world and joins a new one, while the match allows it. */
    @Test
    void pauseMenuResetJoinsTheNextWorldUntilForfeit() throws Exception {
        OnlineMatch match = startPublic(MatchType.CASUAL, player());
        // Kept to prove that the reset creates a new server object with a new world name, not a
        // renamed one.
        WorldServerInfo first = WorldCreator.getInstance().getCurrentServer();
        button(pauseMenu(), "reset_world").method_25306();
        WorldServerInfo next = WorldCreator.getInstance().getCurrentServer();
        assertNotSame(first, next);
        assertNotEquals(first.getWorldName(), next.getWorldName());
        assertTrue(Files.isDirectory(client.method_1586().method_19636().resolve(next.getWorldName())));
        assertNotNull(client.field_1687);
        assertNull(client.field_1755);
        assertTrue(match.getRunTimer().getIGT() > 0, "the round's clock runs on");

        // Once the local player has forfeited, the reset button is built inactive (field_22763
        // false).
        match.getLocalData().setHasForfeit();
        assertFalse(button(pauseMenu(), "reset_world").field_22763);
    }

    @Test
    void manualForfeitStopsTrackingAndLosesTheMatch() throws Exception {
        ServerFixture.Player other = player();
        OnlineMatch match = startPublic(MatchType.CASUAL, other);
        // Taken before forfeiting, so its state can be checked after the match stops tracking.
        PersonalPlayerTracker tracker = match.getReplay().getPersonalPlayerTracker();
        ForfeitMatchConfirmScreen confirm = new ForfeitMatchConfirmScreen(null);
        client.method_1507(confirm);
        button(confirm, "forfeit").method_25306();
        ServerFixture.await(() -> match.getLocalData().hasForfeit());
        // Woven.field reads the private activeType field; null means tracking has stopped.
        assertNull(Woven.field(tracker, PersonalPlayerTracker.class, "activeType"));
        // The confirm screen closes itself after the forfeit.
        assertNotSame(confirm, client.field_1755);

        resultScreen(match);
        // The forfeit gives the win to the other player.
        assertEquals(UUIDUtils.fromString(other.uuid), match.getResult().getWinner());
    }

    @Test
    void idlePlayerForfeitsOutsideDevelopment() throws Exception {
        ServerFixture.Player other = player();
        OnlineMatch match = startPublic(MatchType.CASUAL, other);
        assertNotNull(client.field_1687);

        // Sets the count to exactly 6004, whatever it was before.
        match.getLocalData().addMovementCount(6004L - match.getLocalData().getMovementCount());
        // A non-zero field_1729.field_1795 counts as movement on the next step, which takes 5 off:
        // 6004 becomes 5999.
        client.field_1729.field_1795 = 5;
        client.method_1574();
        assertEquals(5999L, match.getLocalData().getMovementCount(), "moving takes 5 off");
        // Without movement a step adds 1, reaching 6000; while fabric.development is set, reaching
        // that count does nothing.
        client.method_1574();
        assertEquals(6000L, match.getLocalData().getMovementCount(), "no forfeit in development");

        // The property is cleared for one step only and restored in finally, so a failure here
        // cannot leave later tests outside development.
        System.clearProperty("fabric.development");
        try {
            client.method_1574();
        } finally {
            System.setProperty("fabric.development", "true");
        }
        // At the threshold outside development the count is reset, the step leaves it at 1, and
        // the match is forfeited.
        assertEquals(1L, match.getLocalData().getMovementCount());
        ServerFixture.await(() -> match.getLocalData().hasForfeit());
        resultScreen(match);
    }

    @Test
    void rankedEndGivesResultAndAppliesEloOnClose() throws Exception {
        ServerFixture.Player other = player();
        OnlineMatch match = startPublic(MatchType.RANKED, other);
        // Sleeps 20 ms so the completion time is at least 20, which the final-time check relies
        // on.
        Thread.sleep(20);
        // Completing the run timer ends the match with this client as the winner.
        InGameTimer.complete();
        // The result can arrive before its updated rank, so the wait requires both.
        ServerFixture.await(() -> match.getResult() != null && match.getResult().getUpdatedRank() != null);
        OnlineMatchResult result = match.getResult();
        assertEquals(PelbeBexClient.LOCAL_PLAYER.getUUID(), result.getWinner());
        assertTrue(result.getFinalTime() >= 20, "the completion's time");
        assertEquals(MatchStatus.END, match.getStatus());
        assertTrue(result.getChanges().stream().noneMatch(c -> c.getUUID().equals(UUIDUtils.fromString(other.uuid))), "a placement has no change");
        // This client only wins here, so its new rating is its peak.
        int rating = result.getUpdatedPeak().method_15441();

        class_437 screen = resultScreen(match);
        // When the rank-up screen comes first, its Done leads on to the battle screen.
        if (screen instanceof MatchRankUpScreen) button(screen, "gui.done").method_25306();
        MatchBattleScreen battle = assertInstanceOf(MatchBattleScreen.class, client.field_1755);
        // Closing the battle screen applies the new rating to the local player.
        battle.method_25419();
        assertEquals(rating, PelbeBexClient.LOCAL_PLAYER.getEloRate());
    }

    @Test
    void privateResultDoneReturnsToRoomOrLeaves() throws Exception {
        // The host is online: Done sends p$finish and goes back to the room, which the server answers.
        ServerFixture.Player other = player();
        // A null room code makes the local player host a new room; the code is set once the server
        // answers.
        client.method_1507(new MatchRoomScreen(RankedMainScreen.create(), null, false));
        ServerFixture.await(() -> PelbeBexClient.getOnlineMatch().map(m -> m.getCode() != null).orElse(false));
        // The other player joins with the room's code.
        other.emit("p$queue", MatchType.PRIVATE.getID(), PelbeBexClient.getOnlineMatch().get().getCode());
        ServerFixture.await(() -> PelbeBexClient.getOnlineMatch().get().getPlayers().size() == 2);
        // As host, the local player starts the round.
        ServerFixture.socket().emit("p$start");
        OnlineMatch match = run(other);
        // The other player's forfeit ends the round with a result.
        other.emit("p$forfeit");
        class_437 result = assertInstanceOf(MatchResultScreen.class, resultScreen(match));
        ServerFixture.await(() -> button(result, "gui.done") != null);
        button(result, "gui.done").method_25306();
        assertInstanceOf(MatchRoomScreen.class, client.field_1755);
        assertNull(client.field_1687);
        // The same match object stays, back at IDLE, for the room's next round.
        assertSame(match, PelbeBexClient.getOnlineMatch().orElse(null));
        assertEquals(MatchStatus.IDLE, match.getStatus());
        ServerFixture.await(match::isReadyToStart);
        // Runs the full reset by hand so the second half starts from a clean state; this also
        // closes the first other player.
        leave();

        // The host left during the match: Done leaves the room and waits for the server's p$leave.
        players.clear();
        ServerFixture.Player host = player();
        // Queuing with JSONObject.NULL as the code makes the other player the host.
        host.emit("p$queue", MatchType.PRIVATE.getID(), JSONObject.NULL);
        ServerFixture.await(() -> host.last("m$init") != null);
        // Index 1 of m$init holds the room code, which the local player joins with.
        client.method_1507(new MatchRoomScreen(RankedMainScreen.create(), (String) host.last("m$init")[1], false));
        ServerFixture.await(() -> PelbeBexClient.getOnlineMatch().isPresent());
        host.emit("p$start");
        OnlineMatch joined = run(host);
        // The host leaves while the round runs, so the result's Done has no room to go back to.
        host.emit("p$leave");
        doneToHub(assertInstanceOf(MatchResultScreen.class, resultScreen(joined)));
    }

    @Test
    void drawVoteEndsAndResultDoneLeaves() throws Exception {
        ServerFixture.Player other = player();
        OnlineMatch match = startPublic(MatchType.CASUAL, other);
        other.emit("p$vote", 1);
        // The other player's draw vote is in, and the local draw vote then agrees with it.
        ServerFixture.await(() -> match.getVoteType() == 1);
        button(pauseMenu(), "vote_draw").method_25306();
        class_437 screen = resultScreen(match);
        // A draw has no winner.
        assertNull(match.getResult().getWinner());
        doneToHub(screen);
    }
}
