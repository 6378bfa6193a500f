/*
 * Reports a player end to end. The test saves two report samples under a temporary GLOBAL_PATH and
 * opens the report list on them. It clicks the report button of the second row, chooses hacking in
 * the form, and finds submit inactive until a detail is typed. It then checks the report the
 * server received, that only the reported player is muted after the mutes are reloaded, and that
 * the saved file drops the reported sample. GLOBAL_PATH, the samples and the mutes are restored in
 * finally.
 */
package com.pelbebex.client.gui.screen.info;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.ServerFixture;
import com.pelbebex.client.gui.screen.RankedMainScreen;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.gui.screen.match.MatchFixture;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.info.player.ReportSample;
import com.pelbebex.client.interaction.PlayerMuteManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_4069;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import org.apache.commons.io.FileUtils;
import standin.server.GameServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

/** A player reported from the list reaches the server, is muted and leaves the saved samples. */
class UserReportListScreenTest {

    private static void click(class_437 screen, class_339 widget) {
        // Presses 2 pixels inside the widget's top-left corner.
        screen.method_25402(widget.field_22760 + 2, widget.field_22761 + 2, 0);
        // A frame is drawn after each click, so later checks see the screen as drawn after that
        // click.
        screen.method_25394(new class_4587(), 0, 0, 0);
    }

    @Test
    void hackingReportNeedsDetailThenIsSentAndMuted(@TempDir Path dir) throws Exception {
        GameServer server = ServerFixture.start();
        Path globalPath = PelbeBexClient.GLOBAL_PATH;
        // With GLOBAL_PATH on the temporary directory, the saved samples go there and not to the
        // usual folder.
        PelbeBexClient.GLOBAL_PATH = dir;
        try {
            OnlinePlayer first = MatchFixture.player("Reported1", 1000, false), second = MatchFixture.player("Reported2", 1000, false);
            PelbeBexClient.REPORT_SAMPLES.clear();
            PelbeBexClient.REPORT_SAMPLES.add(new ReportSample(201, first));
            PelbeBexClient.REPORT_SAMPLES.add(new ReportSample(202, second));
            // The file name carries the local player's UUID. The check confirms that match 202 was
            // written before the screen reads the samples.
            ReportSample.save(PelbeBexClient.LOCAL_PLAYER);
            File file = dir.resolve("matches-" + PelbeBexClient.LOCAL_PLAYER.getUUIDString() + ".json").toFile();
            assertTrue(read(file).contains("\"matchId\":202"));

            class_310 client = class_310.method_1551();
            RankedScreen parent = RankedMainScreen.create();
            UserReportListScreen list = new UserReportListScreen(parent);
            client.method_1507(list);
            // Drawing lays out the rows before their children are looked up.
            list.method_25394(new class_4587(), 0, 0, 0);
            class_4069 rows = (class_4069) list.method_25396().get(0);
            // Row 1 is the sample for match 202 with player second, as the server and mute checks
            // confirm, and its first child is the report button.
            class_339 report = (class_339) ((class_4069) rows.method_25396().get(1)).method_25396().get(0);
            click(list, report);

            class_437 form = client.field_1755;
            assertSame(list, ((RankedScreen) form).getParent());
            // Chosen by index among the form's buttons: 1 is the hacking reason and 4 is submit.
            class_339 hacking = form.field_22791.get(1), submit = form.field_22791.get(4);
            click(form, hacking);
            assertFalse(submit.field_22763, "hacking needs a detail");
            click(form, submit);
            // Pressing the inactive submit leaves the form open.
            assertSame(form, client.field_1755);

            // Child 4 of method_25396, not of the buttons list, is the detail field, and clicking
            // it focuses it for typing.
            click(form, (class_339) form.method_25396().get(4));
            for (char c : "speed hack".toCharArray()) form.method_25400(c, 0);
            form.method_25394(new class_4587(), 0, 0, 0);
            assertTrue(submit.field_22763);
            // The count is taken before sending, so the wait below picks exactly this report.
            int sent = server.getReports().size();
            click(form, submit);
            // After sending, the form returns to the list's parent, the hub, and not to the list.
            assertSame(parent, client.field_1755);

            ServerFixture.await(() -> server.getReports().size() > sent);
            GameServer.Report received = server.getReports().get(sent);
            assertEquals(202, received.matchId());
            // The hacking choice is sent as flag 2.
            assertEquals(2, received.flag());
            assertEquals("speed hack", received.detail());

            // The mute is kept in its file: it holds after the list is loaded again.
            PlayerMuteManager.load();
            assertTrue(PlayerMuteManager.isMutedPlayer(second.getUUID()));
            assertFalse(PlayerMuteManager.isMutedPlayer(first.getUUID()));

            // The file may change after submit returns, so it is polled until match 202 is gone.
            ServerFixture.await(() -> !read(file).contains("\"matchId\":202"));
            ReportSample.load(PelbeBexClient.LOCAL_PLAYER);
            List<Integer> left = PelbeBexClient.REPORT_SAMPLES.stream().map(ReportSample::getMatchId).collect(Collectors.toList());
            assertEquals(List.of(201), left);
        } finally {
            PelbeBexClient.GLOBAL_PATH = globalPath;
            PelbeBexClient.REPORT_SAMPLES.clear();
            // Reloaded after the path is restored, so the mutes in memory follow the restored
            // folder again.
            PlayerMuteManager.load();
        }
    }

    /** The saved samples without white space. */
    private static String read(File file) {
        try {
            // White space is stripped so the contains checks do not depend on how the JSON is
            // indented.
            return FileUtils.readFileToString(file, StandardCharsets.UTF_8).replaceAll("\\s", "");
        } catch (IOException e) {
            // read is called inside lambdas, so the checked exception is turned into an
            // AssertionError.
            throw new AssertionError(e);
        }
    }
}
