/*
 * Round-trips saved players through two JSON files. The first test points
 * PelbeBexClient.GLOBAL_PATH at a temp directory, saves one report sample for a player, clears the
 * shared REPORT_SAMPLES queue and loads it back. It then checks a missing file, an oversized file,
 * an empty file and a truncated file. The second test writes a MatchSession with
 * PelbeBexClient.GSON into ranked_session.json and parses it back the same way.
 */
package com.pelbebex.client.info.player;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.screen.match.MatchFixture;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.match.online.MatchSession;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

/** Players saved in matches-<uuid>.json and ranked_session.json come back. */
class SavedPlayerFilesTest {

    @Test
    void reportSamplesSavedAndLoaded(@TempDir Path dir) throws Exception {
        // save and load resolve matches-<uuid>.json under GLOBAL_PATH, so this keeps the test's
        // file inside the temp directory.
        PelbeBexClient.GLOBAL_PATH = dir;
        OnlinePlayer me = MatchFixture.player("Me", 1200, false);
        OnlinePlayer opponent = MatchFixture.player("Rival", 1200, false);
        // REPORT_SAMPLES is static. Clearing it before save and again before load makes load the
        // only source of the sample checked next.
        PelbeBexClient.REPORT_SAMPLES.clear();
        PelbeBexClient.REPORT_SAMPLES.add(new ReportSample(42, opponent));
        ReportSample.save(me);
        PelbeBexClient.REPORT_SAMPLES.clear();

        ReportSample.load(me);
        assertEquals(1, PelbeBexClient.REPORT_SAMPLES.size());
        // peek reads the head of the queue without removing it, so the size checks below still see
        // it.
        ReportSample sample = PelbeBexClient.REPORT_SAMPLES.peek();
        assertEquals(42, sample.getMatchId());
        assertEquals(opponent.getUUID(), sample.getPlayer().getUUID());
        assertEquals("Rival", sample.getPlayer().getUncensoredNickname());

        // No file for this player: the list is left as it is.
        ReportSample.load(MatchFixture.player("Other", 1200, false));
        assertEquals(1, PelbeBexClient.REPORT_SAMPLES.size());

        // A file over 20 MiB is not read, so the list is not cleared either.
        File file = dir.resolve("matches-" + me.getUUIDString() + ".json").toFile();
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            // 20 MiB is 20 971 520 bytes, so setting the length one byte past that puts the file
            // over the limit. load leaves the list at 1 without reading it.
            raf.setLength(20L * 1024 * 1024 + 1);
        }
        ReportSample.load(me);
        assertEquals(1, PelbeBexClient.REPORT_SAMPLES.size());

        // An empty or cut-off file (an interrupted write) loads as no samples, as a read error does.
        for (String data : new String[]{"", "[{\"matchId\":42,"}) {
            FileUtils.writeStringToFile(file, data, StandardCharsets.UTF_8);
            PelbeBexClient.REPORT_SAMPLES.add(new ReportSample(42, opponent));
            ReportSample.load(me);
            assertTrue(PelbeBexClient.REPORT_SAMPLES.isEmpty());
        }
    }

    @Test
    void sessionWrittenAndReadBack(@TempDir Path dir) throws Exception {
        // Written as MatchWaitingScreen writes it on m$info_update, read as MixinWorldListWidgetEntry reads it.
        OnlinePlayer opponent = MatchFixture.player("Rival", 1200, false);
        File file = dir.resolve(MatchSession.FILE_NAME).toFile();
        // Written with match id 7, player count 3, world index 2, RANKED and a null custom name,
        // and each is checked after parsing.
        FileUtils.writeStringToFile(file, PelbeBexClient.GSON.toJson(new MatchSession(7, opponent, 3, 2, MatchType.RANKED, null)), StandardCharsets.UTF_8);

        MatchSession session = PelbeBexClient.GSON.fromJson(FileUtils.readFileToString(file, StandardCharsets.UTF_8), MatchSession.class);
        assertEquals(7, session.getMatchId());
        // The parsed player is compared with equals, so it must equal the original rather than be
        // the same object.
        assertEquals(opponent, session.getPlayer());
        assertEquals("Rival", session.getPlayer().getNickname());
        assertEquals(3, session.getPlayerCount());
        assertEquals(2, session.getWorldIndex());
        assertEquals(MatchType.RANKED, session.getMatchType());
        assertNull(session.getCustomName());
    }
}
