/*
 * Drives the options screen through its own mouse handlers and checks the values SpeedRunOption
 * holds, including after reloadOptions clears the cached values so they must be read from the
 * stored file again. open gives the screen a height of 4000 and draws one frame so every row has a
 * position. row finds a row's element by reflection into the list widget. click presses and
 * releases at a quarter of that element's width. login and restore save and put back the global
 * permission and local player around each test and clear the online match. The last test checks
 * ChatFilterUtils masking on its own.
 */
package com.pelbebex.client.gui.screen;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.Woven;
import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.gui.screen.match.MatchFixture;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.match.online.MatchStatus;
import com.pelbebex.client.info.match.online.QueueType;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.info.player.PlayerPermission;
import com.pelbebex.client.utils.ChatFilterUtils;
import com.pelbebex.queui.gui.widget.QueUICategoryListWidget;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import java.util.List;
import java.util.Map;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_4587;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static com.pelbebex.client.Woven.field;
import static org.junit.jupiter.api.Assertions.*;

/** The options screen's rows change their options, which the stored file keeps. */
class RankedOptionsScreenTest {
    /**
     * Global values saved before each test and put back after it, because the tests replace them.
     */
    private PlayerPermission permission;
    private OnlinePlayer localPlayer;

    @BeforeEach
    void login() {
        permission = PelbeBexClient.PLAYER_PERMISSION;
        localPlayer = PelbeBexClient.LOCAL_PLAYER;
        // A permission parsed from an empty JSON object gives the screens a non-null permission
        // while the test runs.
        PelbeBexClient.PLAYER_PERMISSION = PlayerPermission.of("{}");
    }

    @AfterEach
    void restore() {
        PelbeBexClient.PLAYER_PERMISSION = permission;
        PelbeBexClient.LOCAL_PLAYER = localPlayer;
        // Otherwise the running match from the forfeit test would stay current for later tests.
        PelbeBexClient.setOnlineMatch(null);
    }

    /** A tall screen shows every row; a draw lays them out. */
    private static RankedOptionsScreen open() {
        RankedOptionsScreen screen = new RankedOptionsScreen(null);
        class_310.method_1551().method_1507(screen);
        // A height of 4000 leaves room for every row, so no row is scrolled out of reach of row()
        // and click().
        screen.method_25423(class_310.method_1551(), 400, 4000);
        // Drawing once gives the rows their x and y positions, which click reads.
        screen.method_25394(new class_4587(), 0, 0, 0);
        return screen;
    }

    /** The element of the row whose name starts with this key. */
    private static class_339 row(RankedOptionsScreen screen, String key) throws Exception {
        Object list = field(screen, RankedOptionsScreen.class, "listWidget");
        // Only Option rows are examined. Any other row kind in the list is skipped before its name
        // or element is read.
        for (Object row : (List<?>) field(list, QueUICategoryListWidget.class, "rows")) {
            // Matching by prefix finds a row even when more text follows the key in its shown
            // name.
            if (row instanceof QueUICategoryListWidget.Option && ((class_2561) field(row, QueUICategoryListWidget.Option.class, "name")).getString().startsWith(key))
                return (class_339) field(row, QueUICategoryListWidget.Option.class, "element");
        }
        // A missing key fails the test, with that key as the message.
        throw new AssertionError(key);
    }

    /** Clicks a quarter of the way into the element, through the screen. */
    private static void click(RankedOptionsScreen screen, class_339 element) {
        // The press lands a quarter of the way along and 10 pixels below the element's top edge.
        // On a slider, that quarter is what picks the value the test expects.
        screen.method_25402(element.field_22760 + element.method_25368() / 4, element.field_22761 + 10, 0);
        // Both press and release are sent, so each call is a complete click.
        screen.method_25406(element.field_22760 + element.method_25368() / 4, element.field_22761 + 10, 0);
    }

    /** What a restart does: the stand-in forgets its values and reads the file again. */
    private static void reloadOptions() throws Exception {
        ((Map<?, ?>) field(null, SpeedRunOption.class, "VALUES")).clear();
        // Clearing stored as well as VALUES means the next getOption has to read the file.
        Woven.set(null, SpeedRunOption.class, "stored", null);
    }

    @Test
    void toggleCycleAndSliderAreKeptAfterReload() throws Exception {
        // Known starting values (show, BALANCE, 20), so the effect of each click is predictable.
        SpeedRunOption.setOption(RankedOptions.HIDE_ELO_SCORE, false);
        SpeedRunOption.setOption(RankedOptions.MATCH_QUEUE_TYPE, QueueType.BALANCE);
        SpeedRunOption.setOption(RankedOptions.WORLD_MAX_SAVE, 20);
        RankedOptionsScreen screen = open();

        // "Hide" options show as "show" and store the inverse.
        class_339 elo = row(screen, "projectelo.option.hide_elo_score");
        assertTrue(elo.method_25369().getString().contains("show"));
        click(screen, elo);
        assertTrue(elo.method_25369().getString().contains("hide"));
        // One click cycles the queue type from BALANCE to SPEED, which is checked only after the
        // reload.
        click(screen, row(screen, "projectelo.queue_type.matchmaking"));
        // 5-50 worlds: a click at a quarter of the track gives 15, a drag to the right end 50.
        class_339 worlds = row(screen, "projectelo.option.max_world_save");
        click(screen, worlds);
        assertEquals(15, SpeedRunOption.getOption(RankedOptions.WORLD_MAX_SAVE));
        screen.method_25402(worlds.field_22760 + 10, worlds.field_22761 + 10, 0);
        // The press 10 pixels in starts a drag that is moved and released at the right end, which
        // gives the maximum of 50.
        screen.method_25403(worlds.field_22760 + worlds.method_25368(), worlds.field_22761 + 10, 0, 60, 0);
        screen.method_25406(worlds.field_22760 + worlds.method_25368(), worlds.field_22761 + 10, 0);

        // After the reload the values can only come from the file, so the checks below prove the
        // clicks were saved.
        reloadOptions();
        assertTrue(SpeedRunOption.getOption(RankedOptions.HIDE_ELO_SCORE));
        assertEquals(QueueType.SPEED, SpeedRunOption.getOption(RankedOptions.MATCH_QUEUE_TYPE));
        assertEquals(50, SpeedRunOption.getOption(RankedOptions.WORLD_MAX_SAVE));
        // A newly opened screen shows SPEED in the cycle button's label, read back from the stored
        // value.
        assertTrue(row(open(), "projectelo.queue_type.matchmaking").method_25369().getString().contains("speed"));
    }

    @Test
    void forfeitGuardIsLockedWhileAMatchIsPlaying() throws Exception {
        SpeedRunOption.setOption(RankedOptions.DISABLE_FORFEIT_BUTTON, false);
        // The fixture match with RUNNING status is what locks the guard.
        MatchFixture.match(MatchType.RANKED).setStatus(MatchStatus.RUNNING);
        RankedOptionsScreen screen = open();
        class_339 guard = row(screen, "projectelo.option.avoid_copium");
        // An inactive element ignores the click below, so the option must stay false.
        assertFalse(guard.field_22763);
        click(screen, guard);
        assertFalse(SpeedRunOption.getOption(RankedOptions.DISABLE_FORFEIT_BUTTON));

        // With END the match no longer counts as playing. A fresh screen is opened so its rows are
        // built under that status.
        PelbeBexClient.getOnlineMatch().get().setStatus(MatchStatus.END);
        screen = open();
        click(screen, row(screen, "projectelo.option.avoid_copium"));
        assertTrue(SpeedRunOption.getOption(RankedOptions.DISABLE_FORFEIT_BUTTON));
    }

    /** The chat filter option's masking of incoming chat. */
    @Test
    void chatFilterMasksListedWordsInAnyCaseAndInsideWords() {
        ChatFilterUtils.init();
        // Both listed words are masked regardless of case, including the one inside "SHIThead",
        // with one asterisk per letter. Punctuation and "hello" are kept.
        assertEquals("You ****head, ****! hello", ChatFilterUtils.mask("You SHIThead, Fuck! hello"));
    }
}
