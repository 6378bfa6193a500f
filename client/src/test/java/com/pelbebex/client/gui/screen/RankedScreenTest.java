/*
 * Tests the hub reached from the title screen's last button, and the pagination that RankedScreen
 * gives its subclasses. An element added to a page gets clicks and typing only while its page is
 * current. A page-change listener runs each time its page is entered. A resize rebuilds every page
 * and enters the current one again. PagedScreen registers its elements per page in an init that
 * does not call super. logout resets the global permission after each test.
 */
package com.pelbebex.client.gui.screen;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.info.player.PlayerPermission;

import net.minecraft.class_2585;
import net.minecraft.class_310;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_442;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** The hub's navigation (from the title screen) and the page container that MatchRoomScreen is built on. */
class RankedScreenTest {

    @AfterEach
    void logout() {
        // Tests log in by setting a permission; resetting it to null leaves the next test logged
        // out.
        PelbeBexClient.PLAYER_PERMISSION = null;
    }

    @Test
    void hubOpensMatchMenuAndCancelReturns() throws Exception {
        class_310 client = class_310.method_1551();
        // With a null permission, the hub's Play button starts inactive.
        PelbeBexClient.PLAYER_PERMISSION = null;
        client.method_1507(null);
        class_442 title = assertInstanceOf(class_442.class, client.field_1755);
        ((class_4185) title.field_22791.get(title.field_22791.size() - 1)).method_25306();
        RankedMainScreen hub = assertInstanceOf(RankedMainScreen.class, client.field_1755);
        class_4185 play = (class_4185) hub.field_22791.get(0);
        assertFalse(play.field_22763, "waits for the login");

        PelbeBexClient.PLAYER_PERMISSION = PlayerPermission.of("{}");
        // A tick is what picks up the new permission and makes Play active.
        hub.method_25393();
        play.method_25306();
        MatchMenuScreen menu = assertInstanceOf(MatchMenuScreen.class, client.field_1755);
        // The menu keeps this same hub as its parent, so its last button returns to that object
        // rather than to a new hub.
        assertSame(hub, menu.getParent());
        ((class_4185) menu.field_22791.get(menu.field_22791.size() - 1)).method_25306();
        assertSame(hub, client.field_1755);
        ((class_4185) hub.field_22791.get(3)).method_25306();
        // Back makes a new title screen, which carries the mod's button too
        class_442 back = assertInstanceOf(class_442.class, client.field_1755);
        // Matched by label text, which shows that the new title screen gets the mod's button added
        // again.
        assertTrue(back.field_22791.stream().anyMatch(b -> b.method_25369().getString().equals("projectelo.title.ranked")));
    }

    /** Like MatchRoomScreen: pages built in an init that does not call super. */
    private static class PagedScreen extends RankedScreen {
        /**
         * entries counts each entry into page 3, and pressed counts clicks on the page-1 button.
         */
        int entries, pressed;
        class_4185 tab;
        class_342 field;

        PagedScreen() {
            super(null, class_2585.field_24366);
        }

        @Override
        protected void method_25426() {
            // Pressing the tab moves to page 3. It is added to pages 2 and 3, so it is present on
            // both.
            tab = new class_4185(0, 0, 80, 20, class_2585.field_24366, b -> getPagination().setPage(3));
            getPagination().addElement(2, tab);
            getPagination().addElement(3, tab);
            getPagination().addElement(1, new class_4185(0, 0, 80, 20, class_2585.field_24366, b -> pressed++));
            // addElement returns the element it was given, which is kept so the test can read the
            // typed text.
            field = getPagination().addElement(1, new class_342(field_22793, 0, 40, 80, 20, class_2585.field_24366));
            getPagination().setPageChangeListener(3, () -> entries++);
        }
    }

    @Test
    void inputGoesToTheCurrentPageOnly() {
        PagedScreen screen = new PagedScreen();
        class_310.method_1551().method_1507(screen);
        // Page 0 has no elements, so a click at 5,5 reaches neither the page-1 button nor the tab.
        screen.method_25402(5, 5, 0);
        assertEquals(0, screen.getPagination().getCurrentPage());
        assertEquals(0, screen.pressed);

        screen.getPagination().setPage(1);
        // The same point now hits the page-1 button, built at 0,0 with a width of 80 and a height
        // of 20.
        screen.method_25402(5, 5, 0);
        assertEquals(1, screen.pressed);
        // The point 5,45 falls in the text field built at y 40, which focuses it so that 'a' is
        // typed.
        screen.method_25402(5, 45, 0);
        screen.method_25400('a', 0);
        screen.getPagination().setPage(2);
        // 'b' reaches no element, because the field's page is no longer current.
        screen.method_25400('b', 0);
        assertEquals("a", screen.field.method_1882(), "no typing into a page left");

        // The tab sits on pages 2 and 3; entering 3 runs its listener.
        screen.method_25402(5, 5, 0);
        assertEquals(3, screen.getPagination().getCurrentPage());
        assertEquals(1, screen.entries);
        assertTrue(screen.method_25396().contains(screen.tab));
        // pressed stays at 1, because the page-1 button covers the same point but is not on page
        // 2.
        assertEquals(1, screen.pressed);
    }

    @Test
    void resizeRebuildsPagesAndReentersTheCurrentOne() {
        PagedScreen screen = new PagedScreen();
        class_310.method_1551().method_1507(screen);
        screen.getPagination().setPage(3);
        class_4185 oldTab = screen.tab;
        // The resize runs method_25426 again, which creates a new tab, and entering page 3 again
        // raises entries to 2.
        screen.method_25423(class_310.method_1551(), 500, 300);
        assertEquals(3, screen.getPagination().getCurrentPage());
        assertEquals(2, screen.entries);
        assertFalse(screen.method_25396().contains(oldTab));
        // Only the new tab remains, as the single element of page 3.
        assertEquals(1, screen.method_25396().size());
    }
}
