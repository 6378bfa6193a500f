/*
 * Tests the code field of the join screen. Join is active only at exactly eight characters. The
 * hide button switches between plain and masked rendering. An eight-character clipboard is offered
 * as a masked suggestion that typing clears. open sets the clipboard before it builds the screen,
 * so each test controls what is offered.
 */
package com.pelbebex.client.gui.screen.match;

import com.pelbebex.client.gui.screen.RankedMainScreen;

import java.util.Set;

import net.minecraft.class_310;
import net.minecraft.class_342;
import net.minecraft.class_4185;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** The code field of the join screen. */
class InsertMatchCodeScreenTest {

    private static InsertMatchCodeScreen open(String clipboard) {
        class_310.method_1551().field_1774.method_1455(clipboard);
        InsertMatchCodeScreen screen = new InsertMatchCodeScreen(RankedMainScreen.create());
        class_310.method_1551().method_1507(screen);
        return screen;
    }

    private static class_342 field(InsertMatchCodeScreen screen) {
        return (class_342) screen.method_25396().stream().filter(class_342.class::isInstance).findFirst().orElseThrow(AssertionError::new);
    }

    private static void type(InsertMatchCodeScreen screen, String text) {
        for (char c : text.toCharArray()) screen.method_25400(c, 0);
    }

    @Test
    void joinNeedsExactlyEightCharactersAndHideMasksThem() {
        InsertMatchCodeScreen screen = open("");
        class_4185 hide = (class_4185) screen.field_22791.get(0), join = (class_4185) screen.field_22791.get(1);
        assertFalse(join.field_22763);
        type(screen, "ABCDEFG");
        assertFalse(join.field_22763);
        // Typing "HI" after seven characters keeps only the 'H', because the field holds eight
        // characters at most.
        type(screen, "HI");
        assertEquals("ABCDEFGH", field(screen).method_1882());
        assertTrue(join.field_22763);

        String before = field(screen).renderedText();
        hide.method_25306();
        String after = field(screen).renderedText();
        hide.method_25306();
        // The two renderings are compared as a set, so the check passes whichever form the screen
        // starts in, as long as one press switches to the other.
        assertEquals(Set.of("ABCDEFGH", "********"), Set.of(before, after));
    }

    @Test
    void clipboardCodeIsOfferedMasked() {
        InsertMatchCodeScreen screen = open("QWERTYUI");
        class_4185 join = (class_4185) screen.field_22791.get(1);
        // The suggestion shows the first two of eight characters and masks the other six, and Join
        // accepts it with nothing typed.
        assertEquals("QW******", field(screen).getSuggestion());
        assertTrue(join.field_22763);
        type(screen, "A");
        // Typing replaces the offer with an empty suggestion, and the single 'A' is too short for
        // Join.
        assertEquals("", field(screen).getSuggestion());
        assertFalse(join.field_22763);

        screen = open("QWERTYU");
        // A seven-character clipboard gets no suggestion at all: null, not an empty string.
        assertNull(field(screen).getSuggestion());
        assertFalse(((class_4185) screen.field_22791.get(1)).field_22763);
    }
}
