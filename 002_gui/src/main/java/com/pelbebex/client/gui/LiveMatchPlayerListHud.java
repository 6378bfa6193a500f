package com.pelbebex.client.gui;

import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Maps;
import com.google.common.collect.Ordering;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.info.match.MatchSplit;
import com.pelbebex.client.info.match.MatchSplitTime;
import com.pelbebex.client.info.match.OverworldSeedType;
import com.pelbebex.client.info.match.online.MatchFlag;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.match.online.gamemode.MostPercentGameMode;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.info.player.PlayerStatus;
import com.pelbebex.client.utils.RenderUtils;
import com.mojang.blaze3d.systems.RenderSystem;
import com.redlimerl.speedrunigt.option.SpeedRunOption;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_5348;

public class LiveMatchPlayerListHud extends class_332 {

    private static final class_2561 HEADER_TEXT = new class_2585("\n      MCSR Ranked v" + PelbeBexClient.MOD_CONTAINER.getMetadata().getVersion().getFriendlyString() + "      \n").method_27695(class_124.field_1054, class_124.field_1067);
    private static final Function<OnlineMatch, class_2561> FOOTER_TEXT = onlineMatch -> new class_2585("\n")
            .method_10852(new class_2588("projectelo.text.match.current_match").method_27695(class_124.field_1054, class_124.field_1067)).method_27693("\n")
            .method_10852(onlineMatch.getDisplayName()).method_27693("\n")

            .method_10852(onlineMatch.getCurrentSeedType() != OverworldSeedType.UNKNOWN ?
                    new class_2588("projectelo.text.seed_type").method_27693(": ")
                            .method_10852(onlineMatch.getCurrentSeedType().getText()) : new class_2585(""))
            .method_27693("\n");

    private static class MostPercentComparable {

        private final boolean spectator;
        private final boolean spectating;
        private final int score;
        private final Integer eloRate;

        private MostPercentComparable(boolean spectator, boolean spectating, int score, Integer eloRate) {
            this.spectator = spectator;
            this.spectating = spectating;
            this.score = score;
            this.eloRate = eloRate;
        }
    }

    private static class DefaultComparable {

        private final boolean spectator;
        private final boolean completed;
        private final boolean spectating;
        private final MatchSplitTime splitTime;
        private final Integer eloRate;

        private DefaultComparable(boolean spectator, boolean completed, boolean spectating, MatchSplitTime splitTime, Integer eloRate) {
            this.spectator = spectator;
            this.completed = completed;
            this.spectating = spectating;
            this.splitTime = splitTime;
            this.eloRate = eloRate;
        }
    }

    /**
     * Returns a new sorted list; the sort keys are computed once per player before sorting so the
     * comparator sees a consistent view.
     */
    public static List<OnlinePlayer> getSortedPlayers(OnlineMatch onlineMatch, boolean excludeSpectator) {
        List<OnlinePlayer> players = excludeSpectator ? onlineMatch.getPlayersExcludeSpectator() : onlineMatch.getPlayers();
        Ordering<OnlinePlayer> ordering;
        if (onlineMatch.getOption().getGameMode() instanceof MostPercentGameMode) {
            // When scores are not displayed, every score is 0, so the ordering cannot leak them
            // and falls back to Elo.
            final boolean skipSplitSort = !((MostPercentGameMode)onlineMatch.getOption().getGameMode()).isEnableDisplayScore();
            final Map<OnlinePlayer, MostPercentComparable> map = Maps.<OnlinePlayer, MostPercentComparable>newHashMap();
            for (OnlinePlayer player : players) {
                map.put(player, new MostPercentComparable(player.isSpectator(), player.getStatus().isSpectate(), skipSplitSort ? 0 : onlineMatch.getPlayLog(player).getScore(), player.getEloRate()));
            }
            // Order: players before spectators, active before spectating, higher score first, then
            // higher Elo with missing Elo last.
            ordering = Ordering.from((p1, p2) -> {
                MostPercentComparable p1Comparable = map.get(p1);
                MostPercentComparable p2Comparable = map.get(p2);
                return ComparisonChain.start()
                        .compareFalseFirst(p1Comparable.spectator, p2Comparable.spectator)
                        .compareFalseFirst(p1Comparable.spectating, p2Comparable.spectating)
                        .compare(p1Comparable.score, p2Comparable.score, Ordering.natural().reverse().nullsLast())
                        .compare(p1Comparable.eloRate, p2Comparable.eloRate, Ordering.natural().reverse().nullsLast()).result();
            });
        } else {
            // Splits are used for ordering only when the match shows advancements and the local
            // option does not hide them, so sorting does not reveal hidden progress.
            final boolean skipSplitSort = !(onlineMatch.getOption().getFlag().isEnableFlag(MatchFlag.Type.SHOW_ADVANCEMENT) && !SpeedRunOption.getOption(RankedOptions.HIDE_OPPONENT_ADVANCEMENT));
            final Map<OnlinePlayer, DefaultComparable> map = Maps.<OnlinePlayer, DefaultComparable>newHashMap();
            for (OnlinePlayer player : players) {
                // A completed player is never also counted as spectating, so finishers rank ahead
                // of those who stopped playing.
                map.put(player, new DefaultComparable(player.isSpectator(), player.getStatus() == PlayerStatus.COMPLETED, player.getStatus() != PlayerStatus.COMPLETED && player.getStatus().isSpectate(), skipSplitSort ? null : onlineMatch.getPlayLog(player).getLastSplitData(), player.getEloRate()));
            }
            // Order: players before spectators, completed first, active before spectating, earlier
            // last split (none last), then higher Elo with missing Elo last.
            ordering = Ordering.from((p1, p2) -> {
                DefaultComparable p1Comparable = map.get(p1);
                DefaultComparable p2Comparable = map.get(p2);
                ComparisonChain compareFlag = ComparisonChain.start()
                        .compareFalseFirst(p1Comparable.spectator, p2Comparable.spectator)
                        .compareTrueFirst(p1Comparable.completed, p2Comparable.completed)
                        .compareFalseFirst(p1Comparable.spectating, p2Comparable.spectating);
                // Split times are compared only when advancement display is on and not hidden
                // locally; otherwise every splitTime is null and the order falls through to Elo.
                if (!skipSplitSort) compareFlag = compareFlag.compare(p1Comparable.splitTime, p2Comparable.splitTime, Ordering.natural().nullsLast());
                return compareFlag.compare(p1Comparable.eloRate, p2Comparable.eloRate, Ordering.natural().reverse().nullsLast()).result();
            });
        }
        return ordering.sortedCopy(players);
    }

    /**
     * Draws the header, the player table and the match footer centred on screen; does nothing when
     * there is no local player.
     */
    public void render(class_4587 matrixStack, int scaledWidth, OnlineMatch onlineMatch) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) return;

        List<OnlinePlayer> playerList = getSortedPlayers(onlineMatch, false);

        Map<OnlinePlayer, class_2561> playerScore = Maps.newHashMap();
        int nicknameWidth = 0;
        int scoreWidth = 0;
        for (OnlinePlayer player : playerList) {
            int width = BasePlayer.getNicknameWidth(player);
            nicknameWidth = Math.max(nicknameWidth, width);

            if (onlineMatch.getOption().getGameMode() instanceof MostPercentGameMode) {
                if (((MostPercentGameMode)onlineMatch.getOption().getGameMode()).isEnableDisplayScore()) {
                    long score = onlineMatch.getPlayLog(player).getScore();
                    playerScore.put(player, new class_2585(" " + score).method_27692(class_124.field_1054));
                    width = client.field_1772.method_27525(playerScore.get(player));
                    scoreWidth = Math.max(scoreWidth, width);
                }
            } else {
                long completion = onlineMatch.getPlayLog(player).getCompletion();
                // A completion of 0 means the player has not finished; such players show their Elo
                // instead, and spectators and players without Elo show nothing.
                if (completion != 0) {
                    playerScore.put(player, new class_2585(" " + InGameTimerUtils.timeToStringFormat(completion)).method_27692(class_124.field_1075));
                    width = client.field_1772.method_27525(playerScore.get(player));
                    scoreWidth = Math.max(scoreWidth, width);
                } else if (player.getEloRate() != null && !player.isSpectator()) {
                    playerScore.put(player, new class_2585(" " + player.getEloRate()).method_27692(class_124.field_1054));
                    width = client.field_1772.method_27525(playerScore.get(player));
                    scoreWidth = Math.max(scoreWidth, width);
                }
            }
        }

        // At most 80 players are laid out, so with the 20-row limit there are at most 4 columns;
        // the widths above still include players past the cut.
        playerList = playerList.subList(0, Math.min(playerList.size(), 80));

        // Spread the players over as many columns as needed to keep each at most 20 rows
        int listSize = playerList.size();
        int sizeCount = listSize;
        int indexCount = 1;
        // Each pass adds a column and re-derives the rows per column as a ceiling division, e.g.
        // 45 players: 2 columns gives 23 rows, 3 columns gives 15, so the loop stops at 3 columns
        // of 15 rows; an empty list keeps 1 column and 0 rows.
        while (sizeCount > 20) {
            ++indexCount;
            sizeCount = (listSize + indexCount - 1) / indexCount;
        }

        // The total column width is capped at the screen width minus a 50 pixel margin and then
        // split evenly; 31 covers the advancement icon, head, gaps and latency icon around the
        // nickname and score.
        int columnWidth = Math.min(indexCount * (nicknameWidth + scoreWidth + 31), scaledWidth - 50) / indexCount;
        // Centres the table, counting a 5 pixel gap between neighbouring columns.
        int startX = scaledWidth / 2 - (columnWidth * indexCount + (indexCount - 1) * 5) / 2;

        int rowY = 10;
        int tableWidth = columnWidth * indexCount + (indexCount - 1) * 5;
        // Header and footer lines wrap at the same 50 pixel margin, and the table background
        // widens to the widest of the columns, header and footer.
        List<class_5348> headerTexts = client.field_1772.method_1728(HEADER_TEXT, scaledWidth - 50);
        List<class_5348> footerTexts;
        for (class_5348 header : headerTexts) {
            tableWidth = Math.max(tableWidth, client.field_1772.method_27525(header));
        }

        footerTexts = client.field_1772.method_1728(FOOTER_TEXT.apply(onlineMatch), scaledWidth - 50);
        for (class_5348 header : footerTexts) {
            tableWidth = Math.max(tableWidth, client.field_1772.method_27525(header));
        }

        // Integer.MIN_VALUE is used as the ARGB fill colour for the header, table and footer
        // backgrounds.
        method_25294(matrixStack, scaledWidth / 2 - tableWidth / 2 - 1, rowY - 1, scaledWidth / 2 + tableWidth / 2 + 1, rowY + headerTexts.size() * 9, Integer.MIN_VALUE);

        for (class_5348 header : headerTexts) {
            int textWidth = client.field_1772.method_27525(header);
            client.field_1772.method_27517(matrixStack, header, (float)(scaledWidth / 2 - textWidth / 2), (float)rowY, -1);
            rowY += 9;
        }

        ++rowY;

        method_25294(matrixStack, scaledWidth / 2 - tableWidth / 2 - 1, rowY - 1, scaledWidth / 2 + tableWidth / 2 + 1, rowY + sizeCount * 9, Integer.MIN_VALUE);

        // The row background colour comes from the client options, derived from the fixed default
        // passed here.
        int backgroundColor = client.field_1690.method_19344(553648127);

        for (int index = 0; index < listSize; index++) {
            // The list fills column by column, top to bottom; sizeCount is never 0 inside this
            // loop because listSize is positive here and sizeCount is then at least 1.
            int column = index / sizeCount;
            int row = index % sizeCount;
            int x = startX + column * columnWidth + column * 5;
            int y = rowY + row * 9;
            method_25294(matrixStack, x, y, x + columnWidth, y + 8, backgroundColor);
            // The colour and blend state are reset every row because drawing the fill and text may
            // change it before the icons are drawn.
            RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
            RenderSystem.enableAlphaTest();
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            if (index < playerList.size()) {
                OnlinePlayer player = playerList.get(index);
                MatchSplit split = onlineMatch.getPlayLog(player).getLastSplit();
                // The advancement icon is drawn only for players, only when advancement display is
                // on and not hidden, and only when the split has a texture position.
                if (!player.isSpectator() && !SpeedRunOption.getOption(RankedOptions.HIDE_OPPONENT_ADVANCEMENT) && onlineMatch.getOption().getFlag().isEnableFlag(MatchFlag.Type.SHOW_ADVANCEMENT) && split.getU() > -1) {
                    client.method_1531().method_22813(LiveMatchHud.STRUCTURE_ICONS);
                    class_332.method_25293(matrixStack, x, y, 8, 8, split.getU(), split.getV(), 16, 16, 64, 80);
                }

                x += 9;

                RenderUtils.renderPlayerHead(player.getDisplayUUID(), matrixStack, x, y, 8, 8);

                x += 9;

                // Spectators and spectating players get a translucent nickname colour; others are
                // drawn in opaque white.
                BasePlayer.renderNickname(matrixStack, x, y, player, player.isSpectator() || player.getStatus().isSpectate() ? -1862270977 : -1);

                if (!player.isSpectator()) {
                    int scoreStartX = x + nicknameWidth + 1;
                    int scoreEndX = scoreStartX + scoreWidth;
                    // Scores are drawn right-aligned within the shared score column and skipped
                    // when that column is 5 pixels wide or less.
                    if (scoreEndX - scoreStartX > 5) {
                        class_2561 scoreText = playerScore.get(player);
                        if (scoreText != null) client.field_1772.method_27517(matrixStack, scoreText, scoreEndX - client.field_1772.method_27525(scoreText), y, 16777215);
                    }
                }

                // x has moved 18 pixels past the row start, so x - 18 hands the column's left edge
                // back for the right-aligned icon.
                renderLatencyIcon(matrixStack, columnWidth, x - 18, y, player);
            }
        }

        rowY += sizeCount * 9 + 1;

        method_25294(matrixStack, scaledWidth / 2 - tableWidth / 2 - 1, rowY - 1, scaledWidth / 2 + tableWidth / 2 + 1, rowY + footerTexts.size() * 9, Integer.MIN_VALUE);

        for (class_5348 header : footerTexts) {
            int textWidth = client.field_1772.method_27525(header);
            client.field_1772.method_27517(matrixStack, header, (float)(scaledWidth / 2 - textWidth / 2), (float)rowY, -1);
            rowY += 9;
        }
    }

    private void renderLatencyIcon(class_4587 matrixStack, int width, int x, int y, OnlinePlayer player) {
        RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
        class_310.method_1551().method_1531().method_22813(field_22737);
        // Index 0 selects the full-signal icon; anyone offline or awaiting a response gets index
        // 5.
        int iconIndex = player.getStatus().isOnline() && !player.isWaitingResponse() ? 0 : 5;
        // The blit offset is raised so the icon draws above the row, and restored afterwards so
        // later drawing is not affected.
        this.method_25304(this.method_25305() + 100);
        this.method_25302(matrixStack, x + width - 11, y, 0, 176 + iconIndex * 8, 10, 8);
        this.method_25304(this.method_25305() - 100);
    }
}
