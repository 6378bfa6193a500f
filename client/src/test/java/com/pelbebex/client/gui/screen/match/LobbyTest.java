/*
 * Runs lobby flows against the server started by ServerFixture, with extra socket players:
 * queuing, creating rooms and joining them by code, ready state, room options, leaving and join
 * requests. Screens are opened on the shared client and clicked at fixed offsets from their
 * center. ServerFixture.await polls until the client or the other players have seen the server's
 * events, such as m$init, m$update or m$countdown. Each test runs with the server's countdown set
 * to 60 seconds. cleanUp leaves any match or queue still open and closes every extra player, and
 * the countdown is then restored.
 */
package com.pelbebex.client.gui.screen.match;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.ServerFixture;
import com.pelbebex.client.gui.screen.MatchMenuScreen;
import com.pelbebex.client.gui.screen.RankedMainScreen;
import com.pelbebex.client.gui.widget.FreeSizeTexturedButtonWidget;
import com.pelbebex.client.gui.widget.MatchJoinRequestListWidget;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.match.online.MatchStatus;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.match.online.gamemode.MostPercentGameMode;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_310;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static com.pelbebex.client.ServerFixture.await;
import static org.junit.jupiter.api.Assertions.*;

/** Queues, rooms, options and join requests with the server stand-in, through the menu, queue and room screens and the listeners. */
public class LobbyTest {
    private static final class_310 CLIENT = class_310.method_1551();
    /**
     * cleanUp closes each extra player a test opens, because each one is collected here.
     */
    private final List<ServerFixture.Player> others = new ArrayList<>();
    /**
     * The server's own countdown, put back after each test.
     */
    private int countdown;

    @BeforeEach
    void start() {
        countdown = ServerFixture.start().countdownSeconds;
        // No m$seed (world creation) within a test: each round is left during its countdown.
        ServerFixture.server.countdownSeconds = 60;
    }

    @AfterEach
    void leave() {
        cleanUp(others);
        ServerFixture.server.countdownSeconds = countdown;
    }

    /** Leaves the room, match or queue, then disconnects the other players. */
    public static void cleanUp(List<ServerFixture.Player> others) {
        // From a match or room, the client emits p$leave itself; from a queue, it cancels through
        // MatchBattleScreen.
        if (PelbeBexClient.getOnlineMatch().isPresent()) ServerFixture.socket().emit("p$leave");
        else if (PelbeBexClient.getCurrentQueue().isPresent()) MatchBattleScreen.cancelQueue();
        // Waits for the server's reply, so the next test starts with neither a match nor a queue.
        await(() -> !PelbeBexClient.getOnlineMatch().isPresent() && !PelbeBexClient.getCurrentQueue().isPresent());
        others.forEach(ServerFixture.Player::close);
    }

    public static ServerFixture.Player player(List<ServerFixture.Player> others, String name) throws Exception {
        // A random UUID minus its 4 dashes gives each player a distinct 32-character id.
        ServerFixture.Player player = new ServerFixture.Player(name, UUID.randomUUID().toString().replace("-", ""));
        others.add(player);
        return player;
    }

    private static MatchMenuScreen menu() {
        MatchMenuScreen menu = new MatchMenuScreen(RankedMainScreen.create());
        CLIENT.method_1507(menu);
        return menu;
    }

    /** "Create room" in the match menu opens the room screen, which asks for a new room. */
    public static MatchRoomScreen createRoom() {
        MatchMenuScreen menu = menu();
        // The create-room button is 105 pixels right of center and 41 below it.
        menu.method_25402(menu.field_22789 / 2 + 105, menu.field_22790 / 2 + 41, 0);
        MatchRoomScreen room = (MatchRoomScreen) CLIENT.field_1755;
        // The room screen opens at once, but the match exists only after the server replies.
        await(() -> PelbeBexClient.getOnlineMatch().isPresent());
        // One method_23(false) call before returning, as the tests do before they read room
        // buttons.
        CLIENT.method_1523(false);
        return room;
    }

    public static void join(ServerFixture.Player player, String code) {
        // A join is a PRIVATE p$queue that carries the code; an m$init arriving means the server
        // let the player in.
        player.emit("p$queue", MatchType.PRIVATE.getID(), code, 0);
        await(() -> player.last("m$init") != null);
    }

    static class_4185 button(class_437 screen, String key) {
        // Matched by label substring, so a prefix such as projectelo.text.gamemode. finds
        // whichever mode button is shown.
        return screen.method_25396().stream().filter(e -> e instanceof class_4185 && ((class_4185) e).method_25369().getString().contains(key))
                .map(e -> (class_4185) e).findFirst().orElseThrow(() -> new AssertionError(key));
    }

    private static <T> T element(class_437 screen, Class<T> type) {
        return element(screen, type, 0);
    }

    private static <T> T element(class_437 screen, Class<T> type, int index) {
        // Only the exact class matches, so subclasses are skipped, and index picks the nth element
        // of that class in child order.
        return screen.method_25396().stream().filter(element -> element.getClass() == type).map(type::cast).skip(index).findFirst().orElseThrow(AssertionError::new);
    }

    /** Enters a code in the join screen and presses Join. */
    private static void enterCode(String code) {
        // An empty clipboard keeps the join screen from offering a code of its own.
        CLIENT.field_1774.method_1455("");
        InsertMatchCodeScreen screen = new InsertMatchCodeScreen(menu());
        CLIENT.method_1507(screen);
        for (char c : code.toCharArray()) screen.method_25400(c, 0);
        ((class_4185) screen.field_22791.get(1)).method_25306();
    }

    /** A new room has a code and the local host; a player joins by it, and m$ready enables Start. */
    @Test
    void createJoinByCodeAndStart() throws Exception {
        MatchRoomScreen room = createRoom();
        OnlineMatch match = PelbeBexClient.getOnlineMatch().get();
        assertEquals(MatchType.PRIVATE, match.getType());
        // A room code is eight digits or capital letters.
        assertTrue(match.getCode().matches("[0-9A-Z]{8}"));
        assertTrue(match.isHost());
        class_4185 start = button(room, "projectelo.button.start");
        assertFalse(start.field_22763, "alone in the room");

        ServerFixture.Player guest = player(others, "Guest");
        join(guest, match.getCode());
        // The room is ready to start once a second player is in.
        await(() -> match.getPlayers().size() == 2 && match.isReadyToStart());
        // The guest's m$init carries the room code as its second argument.
        assertEquals(match.getCode(), guest.last("m$init")[1]);
        CLIENT.method_1523(false);
        assertTrue(start.field_22763);
        start.method_25306();
        // Only the start of the countdown is awaited; cleanUp leaves the room while the 60 seconds
        // are still running.
        await(() -> match.getStatus() == MatchStatus.COUNTDOWN && guest.last("m$countdown") != null);
    }

    /** An unknown code gets a notice; a guest's Ready reaches the host, an option change clears it, Leave goes back. */
    @Test
    void unknownCodeThenReadyAndLeave() throws Exception {
        // Eight valid characters that name no room.
        enterCode("ZZZZZZZZ");
        await(() -> CLIENT.field_1755 instanceof NoticeMessageScreen);
        assertFalse(PelbeBexClient.getOnlineMatch().isPresent());

        ServerFixture.Player host = player(others, "Host");
        // A PRIVATE queue with a null code makes this socket player the host of a new room.
        host.emit("p$queue", MatchType.PRIVATE.getID(), null, 0);
        await(() -> host.last("m$init") != null);
        // One p$edit_room payload, sent here to set up the room and sent again below as the option
        // change that clears Ready.
        Object[] readyToggle = {null, null, null, null, 1 << 7, 0, "ANY", null, null, null, 0, 0, 0, 0, 0, 0, 0, 0, "default:", -1, 0};
        host.emit("p$edit_room", readyToggle);
        await(() -> host.last("m$update") != null);

        // The room code is the second argument of the m$init the host received.
        enterCode((String) host.last("m$init")[1]);
        await(() -> PelbeBexClient.getOnlineMatch().isPresent());
        MatchRoomScreen room = (MatchRoomScreen) CLIENT.field_1755;
        OnlineMatch match = PelbeBexClient.getOnlineMatch().get();
        assertFalse(match.canManage());
        CLIENT.method_1523(false);
        class_4185 ready = button(room, "projectelo.button.ready");
        // For a guest, Ready is both shown and active.
        assertTrue(ready.field_22764 && ready.field_22763);
        ready.method_25306();
        // The host's latest m$ready carries true as its first argument.
        await(() -> Boolean.TRUE.equals(host.last("m$ready")[0]));
        assertTrue(match.hasPlayerReady(PelbeBexClient.LOCAL_PLAYER));

        host.emit("p$edit_room", readyToggle);
        // The option change clears the guest's ready state on this client.
        await(() -> !match.hasPlayerReady(PelbeBexClient.LOCAL_PLAYER));

        class_4185 leave = button(room, "projectelo.button.leave_room");
        // Clicks in the first 500 ms of the page are ignored.
        await(() -> {
            // Pressed only once it is active, and tried again on each poll until the hub opens.
            if (leave.field_22763) leave.method_25306();
            return CLIENT.field_1755 instanceof RankedMainScreen;
        });
        assertFalse(PelbeBexClient.getOnlineMatch().isPresent());
    }

    /** Casual queue from the menu; a second player queuing the same type makes the match for both. */
    @Test
    void twoPlayersQueueAndGetTheMatch() throws Exception {
        ServerFixture.Player rival = player(others, "Rival");
        MatchMenuScreen menu = menu();
        // The casual button is 40 pixels above center.
        menu.method_25402(menu.field_22789 / 2, menu.field_22790 / 2 - 40, 0);
        assertInstanceOf(MatchBattleScreen.class, CLIENT.field_1755);
        await(() -> PelbeBexClient.getCurrentQueue().isPresent());

        // An empty code puts the rival in the casual queue, which pairs it with the queued client.
        rival.emit("p$queue", MatchType.CASUAL.getID(), "", 0);
        await(() -> PelbeBexClient.getOnlineMatch().isPresent() && rival.last("m$init") != null);
        assertEquals(MatchType.CASUAL, PelbeBexClient.getOnlineMatch().get().getType());
        // The current queue stays present after the match is made, and it names the rival as the
        // opponent.
        assertEquals(rival.uuid, PelbeBexClient.getCurrentQueue().get().getOpponent().getUUIDString());
    }

    /** Cancel asks the server; the screen closes when the server confirms. */
    @Test
    void cancelQueueClosesTheScreen() {
        MatchMenuScreen menu = menu();
        // A click 105 pixels left of center opens the battle screen and a queue.
        menu.method_25402(menu.field_22789 / 2 - 105, menu.field_22790 / 2, 0);
        class_437 battle = CLIENT.field_1755;
        // The queue must be joined and the screen must have both buttons before Cancel is looked
        // up.
        await(() -> PelbeBexClient.getCurrentQueue().isPresent() && battle.field_22791.size() == 2);
        button(battle, "gui.cancel").method_25306();
        // Cancel alone does not close the screen; the return to this same menu object follows the
        // server's reply.
        await(() -> CLIENT.field_1755 == menu);
        assertFalse(PelbeBexClient.getCurrentQueue().isPresent());
    }

    /** Edited options go out on Done as p$edit_room and come back as m$update; a max above the permission falls back. The host leaves with two clicks. */
    @Test
    void roomOptionsEchoedBack() throws Exception {
        MatchRoomScreen room = createRoom();
        OnlineMatch match = PelbeBexClient.getOnlineMatch().get();
        button(room, "projectelo.button.options").method_25306();
        class_342 maxPlayers = element(room, MatchRoomTextField.class);
        maxPlayers.method_1852("99");
        // 99 is above what the permission allows, so the field falls back to 8.
        assertEquals("8", maxPlayers.method_1882());
        // The second MatchRoomTextField sets the completions.
        element(room, MatchRoomTextField.class, 1).method_1852("50");
        button(room, "projectelo.button.gameMode").method_25306();
        while (!(match.getOption().getGameMode() instanceof MostPercentGameMode)) button(room, "projectelo.text.gamemode.").method_25306();
        // After the switch, the first MatchRoomTextField is the mode's elimination field, as the
        // assertion below confirms.
        element(room, MatchRoomTextField.class).method_1852("40");

        // m$update brings in a new option object, so a change of identity shows that the echo
        // arrived.
        Object edited = match.getOption();
        button(room, "gui.done").method_25306();
        await(() -> match.getOption() != edited);
        assertEquals(8, match.getOption().getManualMaxPlayers());
        assertEquals(50, match.getOption().getCompletions());
        assertEquals(40, ((MostPercentGameMode) match.getOption().getGameMode()).getEliminationPlayers());

        CLIENT.method_1523(false);
        class_4185 leave = button(room, "projectelo.button.leave_room");
        // Waits out the first 500 ms of the page, during which clicks are ignored.
        Thread.sleep(500);
        leave.method_25306();
        assertTrue(leave.field_22763, "the host's first click only arms Leave");
        leave.method_25306();
        await(() -> CLIENT.field_1755 instanceof RankedMainScreen && !PelbeBexClient.getOnlineMatch().isPresent());
    }

    /** With the perk the host turns requests on; a request by code waits in the host's list until accepted. */
    @Test
    void joinRequestAccepted() throws Exception {
        // The perk is granted to Tester and removed in finally, so other tests run without join
        // requests.
        ServerFixture.server.setPerk("Tester", "joinRequest", true);
        try {
            MatchRoomScreen room = createRoom();
            OnlineMatch match = PelbeBexClient.getOnlineMatch().get();
            element(room, FreeSizeTexturedButtonWidget.class).method_25306();
            class_4185 toggle = button(room, "projectelo.button.join_request_mode");
            // The toggle is not active straight away, so the test waits for it.
            await(() -> toggle.field_22763);
            toggle.method_25306();
            assertTrue(match.isJoinRequest());

            ServerFixture.Player guest = player(others, "Asker");
            guest.emit("p$queue", MatchType.PRIVATE.getID(), match.getCode(), 0);
            MatchJoinRequestListWidget requests = element(room, MatchJoinRequestListWidget.class);
            await(() -> requests.method_25396().size() == 1);
            // While the request waits, the guest has no m$init.
            assertNull(guest.last("m$init"));
            ((class_4185) requests.method_25396().get(0).method_25396().get(0)).method_25306();
            // Accepting adds the guest, empties the list and sends the guest m$init.
            await(() -> match.getPlayers().size() == 2 && requests.method_25396().isEmpty() && guest.last("m$init") != null);
        } finally {
            ServerFixture.server.setPerk("Tester", "joinRequest", false);
        }
    }
}
