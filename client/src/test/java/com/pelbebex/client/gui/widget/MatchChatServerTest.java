/*
 * Runs room chat end to end. The local player hosts a room and a guest joins through LobbyTest.
 * The test sends a line through the room's chat widget and receives the guest's reply. It then
 * mutes the guest and checks that the guest's next line never reaches the shared chat history.
 * leave removes the guest players afterwards.
 */
package com.pelbebex.client.gui.widget;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.ServerFixture;
import com.pelbebex.client.gui.screen.match.LobbyTest;
import com.pelbebex.client.gui.screen.match.MatchRoomScreen;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.interaction.PlayerMuteManager;
import com.pelbebex.client.utils.UUIDUtils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_310;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static com.pelbebex.client.ServerFixture.await;
import static org.junit.jupiter.api.Assertions.*;

/** Room chat with the server stand-in: the room's chat widget sends, and the listener shows lines unless the sender is muted. */
class MatchChatServerTest {
    private final List<ServerFixture.Player> others = new ArrayList<>();

    @AfterEach
    void leave() {
        LobbyTest.cleanUp(others);
    }

    private static boolean shown(String text) {
        // Reads the widget's static history, so lines from earlier tests in the same run also
        // count.
        return MatchChatWidget.CHAT_HISTORY.stream().anyMatch(line -> line.getString().contains(text));
    }

    @Test
    void chatSentReceivedAndMutedSenderDropped() throws Exception {
        ServerFixture.start();
        MatchRoomScreen room = LobbyTest.createRoom();
        OnlineMatch match = PelbeBexClient.getOnlineMatch().get();
        ServerFixture.Player guest = LobbyTest.player(others, "Chatter");
        LobbyTest.join(guest, match.getCode());
        await(() -> match.getPlayers().size() == 2);

        // The widget is found among the room screen's children; the test fails if there is none.
        MatchChatWidget chat = (MatchChatWidget) room.method_25396().stream().filter(MatchChatWidget.class::isInstance).findFirst().orElseThrow(AssertionError::new);
        chat.method_1852("hello");
        assertTrue(chat.sendMessage());
        await(() -> guest.last("p$chat") != null);
        // The server relays the line to the guest as the sender's UUID string followed by the
        // text.
        assertArrayEquals(new Object[]{PelbeBexClient.LOCAL_PLAYER.getUUIDString(), "hello"}, guest.last("p$chat"));

        guest.emit("p$chat", "hi there");
        // Received lines are shown as <name> text.
        await(() -> shown("<Chatter> hi there"));

        PlayerMuteManager.addPlayer(UUIDUtils.fromString(guest.uuid));
        // Read before the muted line is sent, so the wait below sees a change made by it or by a
        // later event.
        long before = MatchChatWidget.LATEST_CHAT_UPDATE;
        guest.emit("p$chat", "muted line");
        // p$writing reaches this client after the chat line: once it is in, the line was handled.
        guest.emit("p$writing");
        await(() -> MatchChatWidget.LATEST_CHAT_UPDATE != before);
        // Runs one client step after the update, after which the muted line must be absent.
        class_310.method_1551().method_1574();
        assertFalse(shown("muted line"));
    }
}
