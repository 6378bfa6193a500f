package com.pelbebex.client.gui.screen;

import com.pelbebex.client.gui.screen.info.MatchModeInfoScreen;
import com.pelbebex.client.gui.screen.match.InsertMatchCodeScreen;
import com.pelbebex.client.gui.screen.race.RaceInfoScreen;

import net.minecraft.class_310;
import net.minecraft.class_4185;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** The match menu's buttons open their screens, and the mode info comes back to the menu. */
class MatchMenuScreenTest {

    @Test
    void buttonsOpenTheirScreens() {
        class_310 client = class_310.method_1551();
        MatchMenuScreen menu = new MatchMenuScreen(RankedMainScreen.create());
        client.method_1507(menu);
        // A 400×300 layout fixes where the click below lands.
        menu.method_25423(client, 400, 300);

        // Right-click on the casual button (top middle) shows that mode's info.
        menu.method_25402(200, 100, 1);
        assertInstanceOf(MatchModeInfoScreen.class, client.field_1755);
        ((RankedScreen) client.field_1755).method_25419();
        assertSame(menu, client.field_1755);

        ((class_4185) menu.field_22791.get(2)).method_25306();
        assertInstanceOf(RaceInfoScreen.class, client.field_1755);
        ((class_4185) menu.field_22791.get(4)).method_25306();
        assertInstanceOf(InsertMatchCodeScreen.class, client.field_1755);
    }
}
