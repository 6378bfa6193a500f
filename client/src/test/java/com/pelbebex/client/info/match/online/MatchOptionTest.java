/*
 * Checks that MatchOption reads the server's option block in order, decodes its Base64 seeds and
 * builds the game mode from its text form. It also checks that copy gives an equal but separate
 * object. GameMode is tested on its own as well: parsing from text, writing back, and the order
 * nextGameMode cycles through.
 */
package com.pelbebex.client.info.match.online;

import com.pelbebex.client.info.BotDifficulty;
import com.pelbebex.client.info.match.online.gamemode.DefaultGameMode;
import com.pelbebex.client.info.match.online.gamemode.GameMode;
import com.pelbebex.client.info.match.online.gamemode.MostPercentGameMode;
import com.pelbebex.client.info.match.online.gamemode.ScoutRouteGameMode;
import com.pelbebex.client.socket.SocketEvent;
import com.redlimerl.speedrunigt.timer.category.RunCategories;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Room options from the server's option block, copied and compared. */
class MatchOptionTest {

    private static String b64(String seed) {
        // Seeds are sent as Base64 of their UTF-8 bytes, which MatchOption decodes.
        return Base64.getEncoder().encodeToString(seed.getBytes(StandardCharsets.UTF_8));
    }

    /** The option block in MatchOption's read order. */
    private static SocketEvent block(String overworldSeed, String netherSeed, boolean bot, int botId, String gameMode) {
        // The flag value 1 | 1 << 2 is 5; the test reads FILTERED_SEED and SHOW_ADVANCEMENT as on
        // and HARDCORE as off from it.
        return new SocketEvent(overworldSeed, netherSeed, null, "", bot, botId, 1 | 1 << 2, 0, RunCategories.ANY.getID(), null, "Room", null,
                4, 2, 1, 600, 0, 5, 3, 1, gameMode, 7);
    }

    @Test
    void optionBlocksReadCopiedAndCompared() {
        // The first block has a bot with id 3 and the default mode; the second has no bot (-1),
        // two seeds and a most_percent mode.
        MatchOption first = new MatchOption(block(b64("12345"), "", true, 3, "default:"));
        MatchOption second = new MatchOption(block(b64("My Seed"), b64("-8"), false, -1, "most_percent:120;10;true;false"));

        assertEquals("12345", first.getOverworldSeed());
        // An empty nether seed is read as no seed (null).
        assertNull(first.getNetherSeed());
        assertNull(first.getRNGSeed());
        assertEquals("My Seed", second.getOverworldSeed());
        assertEquals("-8", second.getNetherSeed());
        assertTrue(first.getFlag().isEnableFlag(MatchFlag.Type.FILTERED_SEED));
        assertFalse(first.getFlag().isEnableFlag(MatchFlag.Type.HARDCORE));
        assertTrue(first.getFlag().isEnableFlag(MatchFlag.Type.SHOW_ADVANCEMENT));
        // Bot id 3 reads as HARD.
        assertEquals(BotDifficulty.HARD, first.getFakePlayerLevel());
        assertEquals("Room", first.getRoomName());
        assertEquals(600, first.getTimeLimit());
        assertTrue(first.getSeedType().includeValue(1));
        assertFalse(first.getBastionType().includeValue(1));
        assertInstanceOf(DefaultGameMode.class, first.getGameMode());
        MostPercentGameMode mode = assertInstanceOf(MostPercentGameMode.class, second.getGameMode());
        // "most_percent:120;10;true;false" gives an elimination time of 120, 10 players, reset
        // score on and display score off.
        assertEquals(120, mode.getEliminationTime());
        assertEquals(10, mode.getEliminationPlayers());
        assertTrue(mode.isEnableResetScore());
        assertFalse(mode.isEnableDisplayScore());
        // The slowmode time is read after the game mode's own value.
        assertEquals(7, second.getSlowmodeTime());

        MatchOption firstCopy = first.copy();
        MatchOption secondCopy = second.copy();
        assertEquals(first, firstCopy);
        assertEquals(second, secondCopy);
        // Equal copies also hash alike.
        assertEquals(second.hashCode(), secondCopy.hashCode());
        assertInstanceOf(MostPercentGameMode.class, secondCopy.getGameMode());
        assertNotEquals(first, second);

        // An edit of the copy, as the options page makes it, is a change.
        ((MostPercentGameMode) secondCopy.getGameMode()).setEliminationPlayers(11);
        // The original stays unchanged, so the copy holds its own game mode object rather than
        // sharing one.
        assertNotEquals(second, secondCopy);
    }

    @Test
    void gameModesFromTheWireAndInTurn() {
        ScoutRouteGameMode scout = assertInstanceOf(ScoutRouteGameMode.class,
                GameMode.getFromPayload(new SocketEvent("scout_route:90;true;false;true;false;true")));
        assertEquals(90, scout.getScoutTime());
        assertTrue(scout.isEnableFreeScout());
        assertTrue(scout.isAllowMultipleCompletions());
        // toDataString writes the values back in the order they were parsed, without the name
        // prefix.
        assertEquals("scout_route:" + scout.toDataString(), "scout_route:90;true;false;true;false;true");
        // An unknown name and a null payload both fall back to the default mode.
        assertInstanceOf(DefaultGameMode.class, GameMode.getFromPayload(new SocketEvent("unknown:1")));
        assertInstanceOf(DefaultGameMode.class, GameMode.getFromPayload(new SocketEvent((Object) null)));

        GameMode mode = new DefaultGameMode();
        // nextGameMode cycles from Default to MostPercent to ScoutRoute and back to Default.
        mode = GameMode.nextGameMode(mode);
        assertInstanceOf(MostPercentGameMode.class, mode);
        mode = GameMode.nextGameMode(mode);
        assertInstanceOf(ScoutRouteGameMode.class, mode);
        assertInstanceOf(DefaultGameMode.class, GameMode.nextGameMode(mode));
    }
}
