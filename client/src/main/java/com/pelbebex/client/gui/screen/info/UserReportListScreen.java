/*
 * Lists the opponents from stored report samples and lets the player report one of them.
 * UserReportListScreen builds a ReportPlayersWidget with one Entry per usable sample. Each Entry's
 * buttons either open UserMatchInfoScreen for that match or open ReportContextScreen for that
 * sample. ReportContextScreen builds a report flag from four category boxes and an optional detail
 * text, and sends it with the match id over the socket. It then mutes the opponent, removes the
 * sample from the shared PelbeBexClient.REPORT_SAMPLES queue and saves the queue on a background
 * executor.
 */
package com.pelbebex.client.gui.screen.info;

import com.google.common.collect.Lists;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.MessageToast;
import com.pelbebex.client.gui.RankedScreenTexts;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.gui.widget.RankedEntryListWidget;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.info.player.ReportSample;
import com.pelbebex.client.interaction.PlayerMuteManager;
import com.pelbebex.client.socket.SocketInstance;
import com.pelbebex.client.utils.EasyBitFlag;
import com.pelbebex.queui.utils.TextUtils;

import java.util.List;
import java.util.Queue;

import net.minecraft.class_1074;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4265;
import net.minecraft.class_4286;
import net.minecraft.class_437;
import net.minecraft.class_4587;

import org.jetbrains.annotations.Nullable;

public class UserReportListScreen extends RankedScreen {
    /**
     * Kept in a field because method_25394 both renders this widget and asks it for its row count.
     */
    private ReportPlayersWidget reportWidget;

    public UserReportListScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.title.report_players"));
    }

    @Override
    protected void method_25426() {
        // Rows are copied from PelbeBexClient.REPORT_SAMPLES once, in the widget constructor, so
        // later changes to the queue only show up when method_25426 builds a new widget.
        this.reportWidget = method_25429(new ReportPlayersWidget(PelbeBexClient.REPORT_SAMPLES));

        // exit screen button
        this.method_25411(new class_4185(field_22789 / 2 - 125, field_22790 - 32, 250, 20, RankedScreenTexts.CANCEL.text(), button -> this.method_25419()));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // Drawing order is background, then the list, then super for the registered buttons, then
        // the title and the empty-list notice on top.
        this.method_25420(matrices);

        this.reportWidget.method_25394(matrices, mouseX, mouseY, delta);
        super.method_25394(matrices, mouseX, mouseY, delta);

        drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 15, 0xFFFFFF);
        // Zero rows also happens when the queue holds samples but every one is null or has no
        // player, since the constructor skips those.
        if (this.reportWidget.getEntries() == 0) {
            drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.not_played_match").method_27693(" :/"), this.field_22789 / 2, this.field_22790 / 2 - 5, 0xFFFFFF);
        }
    }

    /**
     * Declared as an inner class so its constructor can read the outer screen's client, width and
     * height.
     */
    class ReportPlayersWidget extends class_4265<ReportPlayersWidget.Entry> implements RankedEntryListWidget {

        public ReportPlayersWidget(Queue<ReportSample> reportSamples) {
            super(UserReportListScreen.this.field_22787, UserReportListScreen.this.field_22789, UserReportListScreen.this.field_22790, 36, UserReportListScreen.this.field_22790 - 36, 22);
            // Samples that are null or have no player are dropped here, so every Entry can read a
            // non-null opponent in method_25343 without checking.
            reportSamples.forEach(sample -> {
                if (sample != null && sample.getPlayer() != null) {
                    this.method_25321(new Entry(sample));
                }
            });
        }

        /**
         * Counts rows through method_25396, the same list the constructor fills with method_25321.
         */
        public int getEntries() {
            return this.method_25396().size();
        }

        @Nullable
        public class_364 method_25399() {
            return super.method_25336();
        }

        /**
         * One row per sample, holding a match info button and a report button plus the opponent's
         * name and match id.
         */
        class Entry extends class_4265.class_4266<Entry> {
            /**
             * Holds both buttons and is what method_25396 returns for this row.
             */
            private final List<class_339> children = Lists.newArrayList();
            private final class_4185 reportButton;
            private final class_4185 matchButton;

            private final Integer matchId;
            private final BasePlayer opponent;

            Entry(ReportSample reportSample) {
                this.matchId = reportSample.getMatchId();
                this.opponent = reportSample.getPlayer();

                // Opens UserMatchInfoScreen with the outer screen as parent and this row's match
                // id.
                this.matchButton = new class_4185(0, 0, 60, 20, new class_2588("projectelo.title.match_info"), button -> ReportPlayersWidget.this.field_22740.method_1507(new UserMatchInfoScreen(UserReportListScreen.this, this.matchId)));
                // Passes the whole sample rather than only the id, because ReportContextScreen
                // later removes that exact object from the shared queue.
                this.reportButton = new class_4185(0, 0, 50, 20, new class_2588("projectelo.button.report").method_27692(class_124.field_1061), button -> ReportPlayersWidget.this.field_22740.method_1507(new ReportContextScreen(reportSample)));

                this.children.add(this.reportButton);
                this.children.add(this.matchButton);
            }

            public List<? extends class_364> method_25396() {
                return this.children;
            }

            /**
             * Both buttons are created at 0,0 and placed here on every draw from the row origin.
             * With entryWidth 220, report sits at x+170, match at x+170-2-60 = x+108, and the text
             * gets 220-50-60-4 = 106 pixels.
             */
            public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
                this.reportButton.field_22760 = x + entryWidth - this.reportButton.method_25368();
                this.reportButton.field_22761 = y + 1;
                this.reportButton.method_25394(matrices, mouseX, mouseY, tickDelta);

                this.matchButton.field_22760 = this.reportButton.field_22760 - 2 - this.matchButton.method_25368();
                this.matchButton.field_22761 = this.reportButton.field_22761;
                this.matchButton.method_25394(matrices, mouseX, mouseY, tickDelta);

                // The 4 subtracted covers the 2-pixel gap between the buttons plus a 2-pixel
                // margin before the text.
                int remainsWidth = entryWidth - this.reportButton.method_25368() - this.matchButton.method_25368() - 4;
                // match id and opponent info
                TextUtils.renderScrollText(matrices, class_2561.method_30163(this.opponent.getUncensoredNickname() + " (#" + this.matchId + ")"), x, y + 7, -1, 1.0F, remainsWidth, 1.0);
            }
        }
    }

    /**
     * Report form for a single sample, opened with the outer list screen as parent and reusing its
     * title.
     */
    class ReportContextScreen extends RankedScreen {
        private final Integer matchId;
        private final BasePlayer opponent;
        private final ReportSample reportSample;

        private class_4185 submitButton;
        private class_342 contextField;
        private class_4286 toxicChatCheckBox;
        private class_4286 hackingCheckBox;
        private class_4286 smurfingCheckBox;
        private class_4286 otherCheckBox;

        public ReportContextScreen(ReportSample reportSample) {
            super(UserReportListScreen.this, UserReportListScreen.this.field_22785);
            this.matchId = reportSample.getMatchId();
            this.opponent = reportSample.getPlayer();
            this.reportSample = reportSample;
        }

        @Override
        protected void method_25426() {
            assert field_22787 != null;

            // The four boxes are stacked 30 pixels apart. Each method_25306 override calls super
            // and then sets field_19230 false on the other three, so clicking one box clears the
            // others.
            this.toxicChatCheckBox = method_25411(new class_4286(field_22789 / 2 - 102, field_22790 / 2 - 80, 20, 20, new class_2588("projectelo.button.report.toxic_chat"), false) {
                @Override
                public void method_25306() {
                    super.method_25306();
                    ReportContextScreen.this.hackingCheckBox.field_19230 = false;
                    ReportContextScreen.this.smurfingCheckBox.field_19230 = false;
                    ReportContextScreen.this.otherCheckBox.field_19230 = false;
                }
            });
            this.hackingCheckBox = method_25411(new class_4286(field_22789 / 2 - 102, field_22790 / 2 - 50, 20, 20, new class_2588("projectelo.button.report.hacking"), false) {
                @Override
                public void method_25306() {
                    super.method_25306();
                    ReportContextScreen.this.toxicChatCheckBox.field_19230 = false;
                    ReportContextScreen.this.smurfingCheckBox.field_19230 = false;
                    ReportContextScreen.this.otherCheckBox.field_19230 = false;
                }
            });
            this.smurfingCheckBox = method_25411(new class_4286(field_22789 / 2 - 102, field_22790 / 2 - 20, 20, 20, new class_2588("projectelo.button.report.smurfing"), false) {
                @Override
                public void method_25306() {
                    super.method_25306();
                    ReportContextScreen.this.toxicChatCheckBox.field_19230 = false;
                    ReportContextScreen.this.hackingCheckBox.field_19230 = false;
                    ReportContextScreen.this.otherCheckBox.field_19230 = false;
                }
            });
            this.otherCheckBox = method_25411(new class_4286(field_22789 / 2 - 102, field_22790 / 2 + 10, 20, 20, new class_2588("projectelo.button.report.other"), false) {
                @Override
                public void method_25306() {
                    super.method_25306();
                    ReportContextScreen.this.toxicChatCheckBox.field_19230 = false;
                    ReportContextScreen.this.hackingCheckBox.field_19230 = false;
                    ReportContextScreen.this.smurfingCheckBox.field_19230 = false;
                }
            });
            // The listener sets the hint only while the text is empty and clears it once anything
            // is typed.
            this.contextField = method_25429(new class_342(field_22793, field_22789 / 2 - 102, field_22790 / 2 + 40, 204, 20, class_2585.field_24366));
            this.contextField.method_1863(text -> this.contextField.method_1887(text.isEmpty() ? class_1074.method_4662("projectelo.text.report_detailed_info") : ""));
            // Set here too, so the field shows the hint before the first edit.
            this.contextField.method_1887(class_1074.method_4662("projectelo.text.report_detailed_info"));
            this.contextField.method_1880(256);

            // On submit, sends p$report with match id, flag value and detail text, then shows a
            // toast and mutes the opponent. It then calls method_25419 on the outer list screen,
            // removes the sample from the queue and saves the queue.
            this.submitButton = method_25411(new class_4185(field_22789 / 2 - 102, field_22790 / 2 + 70, 100, 20, new class_2588("projectelo.button.report"), button -> {
                EasyBitFlag reportFlag = getReportFlag();
                SocketInstance.getInstance().emit("p$report", this.matchId, reportFlag.getFlagValue(), this.contextField.method_1882());
                field_22787.method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.toast.report_submitted")));

                // mute that player
                PlayerMuteManager.addPlayer(this.opponent.getUUID());
                UserReportListScreen.this.method_25419();

                // delete from list and file
                PelbeBexClient.REPORT_SAMPLES.remove(reportSample);
                // The save runs on THREAD_EXECUTOR, so the submit handler does not wait for it. It
                // is queued only after the sample has been removed.
                PelbeBexClient.THREAD_EXECUTOR.submit(() -> {
                    ReportSample.save(PelbeBexClient.LOCAL_PLAYER);
                });
            }));
            // Starts with field_22763 false; method_25394 recomputes it on every frame before
            // anything is drawn.
            this.submitButton.field_22763 = false;

            method_25411(new class_4185(field_22789 / 2 + 2, field_22790 / 2 + 70, 100, 20, RankedScreenTexts.BACK.text(), button -> method_25419()));
        }

        @Override
        public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
            // With no box checked the flag value is 0 and submit stays off.
            EasyBitFlag reportFlag = getReportFlag();
            this.submitButton.field_22763 = reportFlag.getFlagValue() != 0;

            // hacking and other reports need a detailed description
            if (reportFlag.includeValue(1) || reportFlag.includeValue(4)) {
                this.submitButton.field_22763 = !this.contextField.method_1882().isEmpty();
            }

            method_25420(matrices);
            super.method_25394(matrices, mouseX, mouseY, delta);

            this.contextField.method_25394(matrices, mouseX, mouseY, delta);

            drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.button.report").method_27693(": ").method_10852(new class_2585(this.opponent.getUncensoredNickname()).method_27692(class_124.field_1061)), this.field_22789 / 2, this.field_22790 / 2 - 95, 0xFFFFFF);
        }

        /**
         * Builds a fresh flag on each call from the current box states, using bit indexes 0, 1, 2
         * and 4 for toxic chat, hacking, smurfing and other.
         */
        public EasyBitFlag getReportFlag() {
            EasyBitFlag easyBitFlag = EasyBitFlag.of();
            if (this.toxicChatCheckBox.method_20372()) easyBitFlag.updateValue(0, true);
            if (this.hackingCheckBox.method_20372()) easyBitFlag.updateValue(1, true);
            if (this.smurfingCheckBox.method_20372()) easyBitFlag.updateValue(2, true);
            if (this.otherCheckBox.method_20372()) easyBitFlag.updateValue(4, true);
            return easyBitFlag;
        }
    }
}
