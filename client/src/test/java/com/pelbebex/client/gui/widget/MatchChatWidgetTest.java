/*
 * Checks the widget's slowmode on its own. With a local match whose slowmode is 30 s, a guest's
 * first line is sent and the field is cleared. A second line sent right after is refused and kept
 * in the field.
 */
package com.pelbebex.client.gui.widget;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.screen.match.MatchFixture;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.match.online.OnlineMatch;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** The chat widget's part: a line is sent once per slowmode period. */
class MatchChatWidgetTest {

    @Test
    void sendKeepsSlowmode() {
        OnlineMatch match = MatchFixture.match(MatchType.PRIVATE, MatchFixture.player("Other", 1000, false));
        match.getOption().setSlowmodeTime(30);
        // Swapped after the match is built, so the local player is no longer the match's host,
        // "Me".
        PelbeBexClient.LOCAL_PLAYER = MatchFixture.player("Guest", 900, false);
        MatchChatWidget widget = new MatchChatWidget(class_310.method_1551().field_1772, 10, 200, 120, null);
        widget.method_1852("hello");
        assertTrue(widget.sendMessage());
        assertEquals("", widget.method_1882());
        widget.method_1852("again");
        assertFalse(widget.sendMessage(), "within the 30 s slowmode");
        assertEquals("again", widget.method_1882());
        // Clears the global match that this test set.
        PelbeBexClient.setOnlineMatch(null);
    }
}
