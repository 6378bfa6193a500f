/*
 * Draws a tab-list style table of the players in an online match: a centred header with the mod
 * version, up to 80 player rows split into columns of at most 20, and a footer with the match name
 * and, when known, its seed type. getSortedPlayers decides the row order and is public for other
 * callers as well. render first measures nickname and score widths over the sorted list, then
 * sizes the columns and the table from those widths and from the wrapped header and footer, and
 * finally draws backgrounds, icons, heads, names, scores and a status icon in each cell. The score
 * column shows the game-mode score in most-percent matches, otherwise a completion time or the
 * player's rating.
 */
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

import java.util.Iterator;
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

    /**
     * Built once in the static block; the footer is a function instead because its text depends on
     * the match.
     */
    private static final class_2561 HEADER_TEXT;
    private static final Function<OnlineMatch, class_2561> FOOTER_TEXT;

    /**
     * Sort key for one player in a most-percent match, computed once per player before sorting so
     * the comparator only reads stored values.
     */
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

    /**
     * Sort key for other game modes; splitTime is null when split sorting is off or the player has
     * no play log.
     */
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
     * Returns a new sorted list and leaves the match's list as it is. Keys are compared in order:
     * non-spectators before spectators; in the default mode, completed players first; then players
     * not in a spectate status; then higher score or smaller split time; and lastly higher rating.
     * A null score, split or rating goes last.
     */
    public static List<OnlinePlayer> getSortedPlayers(OnlineMatch onlineMatch, boolean excludeSpectator) {
        List<OnlinePlayer> players = excludeSpectator ? onlineMatch.getPlayersExcludeSpectator() : onlineMatch.getPlayers();
        Ordering<OnlinePlayer> ordering;
        if (onlineMatch.getOption().getGameMode() instanceof MostPercentGameMode) {
            // With score display off, every key gets 0, so score never separates players and the
            // order falls through to rating.
            final boolean skipScoreSort = !((MostPercentGameMode)onlineMatch.getOption().getGameMode()).isEnableDisplayScore();
            final Map<OnlinePlayer, MostPercentComparable> map = Maps.<OnlinePlayer, MostPercentComparable>newHashMap();
            for (OnlinePlayer player : players) {
                map.put(player, new MostPercentComparable(player.isSpectator(), player.getStatus().isSpectate(), skipScoreSort ? 0 : onlineMatch.getPlayLog(player).getScore(), player.getEloRate()));
            }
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
            // Split times count only when the match shows advancements and the local option hiding
            // opponent advancements is off; in every other case skipSplitSort is true.
            final boolean skipSplitSort = !(onlineMatch.getOption().getFlag().isEnableFlag(MatchFlag.Type.SHOW_ADVANCEMENT) && !SpeedRunOption.getOption(RankedOptions.HIDE_OPPONENT_ADVANCEMENT));
            final Map<OnlinePlayer, DefaultComparable> map = Maps.<OnlinePlayer, DefaultComparable>newHashMap();
            for (OnlinePlayer player : players) {
                // spectating is set only for a non-null status other than COMPLETED whose
                // isSpectate is true.
                map.put(player, new DefaultComparable(player.isSpectator(), player.getStatus() == PlayerStatus.COMPLETED, player.getStatus() != PlayerStatus.COMPLETED && player.getStatus() != null && player.getStatus().isSpectate(), skipSplitSort || onlineMatch.getPlayLog(player) == null ? null : onlineMatch.getPlayLog(player).getLastSplitData(), player.getEloRate()));
            }
            ordering = Ordering.from((p1, p2) -> {
                DefaultComparable p1Comparable = map.get(p1);
                DefaultComparable p2Comparable = map.get(p2);
                ComparisonChain compareFlag = ComparisonChain.start()
                        .compareFalseFirst(p1Comparable.spectator, p2Comparable.spectator)
                        .compareTrueFirst(p1Comparable.completed, p2Comparable.completed)
                        .compareFalseFirst(p1Comparable.spectating, p2Comparable.spectating);
                // When splits are skipped, this step is left out and rating decides among players
                // tied on the earlier keys.
                if (!skipSplitSort) compareFlag = compareFlag.compare(p1Comparable.splitTime, p2Comparable.splitTime, Ordering.natural().nullsLast());
                return compareFlag.compare(p1Comparable.eloRate, p2Comparable.eloRate, Ordering.natural().reverse().nullsLast()).result();
            });
        }
        // sortedCopy is a stable sort, so players equal on every key keep the order of the match's
        // list.
        return ordering.sortedCopy(players);
    }

    /**
     * Returns before drawing anything when client.field_1724 is null, so no partial table appears.
     */
    public void render(class_4587 matrixStack, int scaledWidth, OnlineMatch onlineMatch) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) return;

        // Spectators are included here.
        List<OnlinePlayer> playerList = getSortedPlayers(onlineMatch, false);

        Map<OnlinePlayer, class_2561> playerScore = Maps.newHashMap();
        Iterator<OnlinePlayer> iterator = playerList.iterator();

        // Widest nickname and widest score text over all players, including any beyond the 80-row
        // cut, so every column shares one layout.
        int nicknameWidth = 0;
        int scoreWidth = 0;

        OnlinePlayer player;
        int width;
        while(iterator.hasNext()) {
            player = iterator.next();
            width = BasePlayer.getNicknameWidth(player);
            nicknameWidth = Math.max(nicknameWidth, width);

            // Score texts are kept in playerScore for the drawing loop to reuse; a player with no
            // entry gets no score drawn.
            if (onlineMatch.getOption().getGameMode() instanceof MostPercentGameMode) {
                if (((MostPercentGameMode)onlineMatch.getOption().getGameMode()).isEnableDisplayScore()) {
                    long score = onlineMatch.getPlayLog(player).getScore();
                    playerScore.put(player, new class_2585(" " + score).method_27692(class_124.field_1054));
                    width = client.field_1772.method_27525(playerScore.get(player));
                    scoreWidth = Math.max(scoreWidth, width);
                }
            } else {
                // A non-zero completion takes priority and is shown as a formatted timer value;
                // otherwise a non-spectator with a rating shows that rating.
                long completion = onlineMatch.getPlayLog(player).getCompletion();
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

        // At most 80 rows are drawn, which with the 20-row limit below means at most 4 columns.
        playerList = playerList.subList(0, Math.min(playerList.size(), 80));
        int listSize = playerList.size();
        int rowsPerColumn = listSize;

        // split the list into columns of at most 20 rows
        int columnCount;
        // columnCount is the smallest column count that gives at most 20 rows, and rowsPerColumn ends
        // as the rows per column, rounded up. For example, 45 players gives 3 columns of 15.
        for (columnCount = 1; rowsPerColumn > 20; rowsPerColumn = (listSize + columnCount - 1) / columnCount) {
            ++columnCount;
        }

        // Each column wants nickname + score + 31 pixels, but the total is capped at screen width
        // minus 50 and then shared evenly. For example, nickname 60, score 30, 2 columns and a
        // width of 400 give min(242, 350) / 2 = 121 each.
        int columnWidth = Math.min(columnCount * (nicknameWidth + scoreWidth + 31), scaledWidth - 50) / columnCount;
        // Centres the columns plus the 5-pixel gaps between them; with the example above, 200 -
        // 247 / 2 = 200 - 123 = 77.
        int startX = scaledWidth / 2 - (columnWidth * columnCount + (columnCount - 1) * 5) / 2;
        int currentY = 10;
        // Starts as the column area and is widened to the widest wrapped header or footer line, so
        // the backgrounds cover that text too.
        int tableWidth = columnWidth * columnCount + (columnCount - 1) * 5;

        // The header wraps at screen width minus 50, the same cap used for the columns.
        List<class_5348> headerTexts = client.field_1772.method_1728(HEADER_TEXT, scaledWidth - 50);

        for(class_5348 headerText : headerTexts) {
            tableWidth = Math.max(tableWidth, client.field_1772.method_27525(headerText));
        }

        List<class_5348> footerTexts = client.field_1772.method_1728(FOOTER_TEXT.apply(onlineMatch), scaledWidth - 50);

        for(class_5348 footerText : footerTexts) {
            tableWidth = Math.max(tableWidth, client.field_1772.method_27525(footerText));
        }

        // The header background is drawn before the header text, and the text advances one font
        // height per line.
        method_25294(matrixStack, scaledWidth / 2 - tableWidth / 2 - 1, currentY - 1, scaledWidth / 2 + tableWidth / 2 + 1, currentY + headerTexts.size() * client.field_1772.field_2000, Integer.MIN_VALUE);

        for(class_5348 headerText : headerTexts) {
            int textWidth = client.field_1772.method_27525(headerText);
            client.field_1772.method_27517(matrixStack, headerText, scaledWidth / 2 - textWidth / 2, currentY, -1);
            currentY += client.field_1772.field_2000;
        }

        // Leaves a 1-pixel gap between the header and the rows.
        ++currentY;
        // Each row takes 9 pixels, while cells are drawn 8 high, leaving a 1-pixel line of the
        // darker background between rows.
        method_25294(matrixStack, scaledWidth / 2 - tableWidth / 2 - 1, currentY - 1, scaledWidth / 2 + tableWidth / 2 + 1, currentY + rowsPerColumn * 9, Integer.MIN_VALUE);
        int backgroundColor = client.field_1690.method_19344(553648127);

        for(int index = 0; index < listSize; ++index) {
            // Players fill each column top to bottom before the next: with 45 players and 15 rows,
            // index 16 lands in column 1, row 1.
            int column = index / rowsPerColumn;
            int row = index % rowsPerColumn;
            // Each column after the first is shifted right by a further 5-pixel gap.
            int cellX = startX + column * columnWidth + column * 5;
            int cellY = currentY + row * 9;
            method_25294(matrixStack, cellX, cellY, cellX + columnWidth, cellY + 8, backgroundColor);
            // Colour and blending are set before each cell so the icon and head that follow draw
            // with full colour and blending on.
            RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
            RenderSystem.enableAlphaTest();
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            if (index < playerList.size()) {
                player = playerList.get(index);
                MatchSplit split = onlineMatch.getPlayLog(player).getLastSplit();
                // The advancement icon needs a non-spectator, advancements shown for the match,
                // the local hide option off, and a split U of 0 or more.
                if (!player.isSpectator() && !SpeedRunOption.getOption(RankedOptions.HIDE_OPPONENT_ADVANCEMENT) && onlineMatch.getOption().getFlag().isEnableFlag(MatchFlag.Type.SHOW_ADVANCEMENT) && split.getU() > -1) {
                    client.method_1531().method_22813(LiveMatchHud.STRUCTURE_ICONS);
                    method_25293(matrixStack, cellX, cellY, 8, 8, split.getU(), split.getV(), 16, 16, 64, 80);
                }

                // Cell layout: a 9-pixel slot for the advancement icon, then 9 for the head, then
                // the nickname; the slot is kept even when no icon is drawn.
                cellX += 9;
                RenderUtils.renderPlayerHead(player.getDisplayUUID(), matrixStack, cellX, cellY, 8, 8);

                cellX += 9;
                // Spectators and players in a spectate status get the second colour value instead
                // of -1.
                BasePlayer.renderNickname(matrixStack, cellX, cellY, player, !player.isSpectator() && !player.getStatus().isSpectate() ? -1 : -1862270977);

                if (!player.isSpectator()) {
                    // Scores are right-aligned to the same edge in every column, 1 pixel past the
                    // widest nickname; the check skips scores when the widest score text is 5
                    // pixels or narrower.
                    int scoreStartX = cellX + nicknameWidth + 1;
                    int scoreEndX = scoreStartX + scoreWidth;
                    if (scoreEndX - scoreStartX > 5) {
                        class_2561 scoreText = playerScore.get(player);
                        if (scoreText != null) {
                            client.field_1772.method_27517(matrixStack, scoreText, scoreEndX - client.field_1772.method_27525(scoreText), cellY, 16777215);
                        }
                    }
                }

                // cellX has moved 18 pixels into the cell, so subtracting 18 restores the cell's
                // left edge for the icon placement.
                renderLatencyIcon(matrixStack, columnWidth, cellX - 18, cellY, player);
            }
        }

        // Moves past all rows plus a 1-pixel gap before the footer.
        currentY += rowsPerColumn * 9 + 1;

        method_25294(matrixStack, scaledWidth / 2 - tableWidth / 2 - 1, currentY - 1, scaledWidth / 2 + tableWidth / 2 + 1, currentY + footerTexts.size() * client.field_1772.field_2000, Integer.MIN_VALUE);

        for(class_5348 footerText : footerTexts) {
            int textWidth = client.field_1772.method_27525(footerText);
            client.field_1772.method_27517(matrixStack, footerText, scaledWidth / 2 - textWidth / 2, currentY, -1);
            currentY += client.field_1772.field_2000;
        }

    }

    /**
     * Draws a 10x8 icon 11 pixels in from the right end of the cell. The value from method_25305
     * is raised by 100 for the draw and lowered right after, so later drawing with this instance
     * keeps the earlier value.
     */
    private void renderLatencyIcon(class_4587 matrices, int width, int x, int y, OnlinePlayer player) {
        RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
        class_310.method_1551().method_1531().method_22813(field_22737);
        // Row 0 is used for an online player not waiting on a response, row 5 otherwise.
        int iconRow = player.getStatus().isOnline() && !player.isWaitingResponse() ? 0 : 5;
        this.method_25304(this.method_25305() + 100);
        // The texture V is 176 + row * 8, so row 0 reads at 176 and row 5 at 216.
        this.method_25302(matrices, x + width - 11, y, 0, 176 + iconRow * 8, 10, 8);
        this.method_25304(this.method_25305() - 100);
    }

    static {
        // Padding spaces and blank lines widen and heighten the wrapped header; the version comes
        // from the mod metadata once, at class load.
        HEADER_TEXT = new class_2585("\n      MCSR Ranked v" + PelbeBexClient.MOD_CONTAINER.getMetadata().getVersion().getFriendlyString() + "      \n").method_27695(class_124.field_1054, class_124.field_1067);
        // Footer lines are a translated title, the match's display name, and a seed-type line that
        // is left empty when the seed type is UNKNOWN.
        FOOTER_TEXT = onlineMatch -> new class_2585("\n")
                .method_10852(new class_2588("projectelo.text.match.current_match").method_27695(class_124.field_1054, class_124.field_1067))
                .method_27693("\n").method_10852(onlineMatch.getDisplayName())
                .method_27693("\n").method_10852(onlineMatch.getCurrentSeedType() != OverworldSeedType.UNKNOWN ? new class_2588("projectelo.text.seed_type").method_27693(": ").method_10852(onlineMatch.getCurrentSeedType().getText()) : new class_2585(""))
                .method_27693("\n");
    }

}
