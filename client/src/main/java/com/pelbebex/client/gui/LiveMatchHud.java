package com.pelbebex.client.gui;

import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.info.match.MatchSplit;
import com.pelbebex.client.info.match.online.MatchFlag;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.utils.EasyBitFlag;
import com.pelbebex.client.utils.RenderUtils;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;

/**
 * The in-match HUD: a card of the players with their last split icons, placed, scaled and faded by
 * the gui_* options, and the match player list while the player-list key is held.
 */
public class LiveMatchHud extends class_332 {

    public static final class_2960 STRUCTURE_ICONS = new class_2960("pelbebex", "textures/gui/structure_icons.png");
    private static final LiveMatchHud INSTANCE = new LiveMatchHud();

    public static LiveMatchHud getInstance() {
        return INSTANCE;
    }

    public void render(OnlineMatch match, class_4587 matrices) {
        class_310 client = class_310.method_1551();
        int scaledWidth = client.method_22683().method_4486();
        // while the player list key is held, the player list HUD shows the match's list instead
        if (client.field_1690.field_1907.method_1434()) return;
        if (!SpeedRunOption.getOption(RankedOptions.TOGGLE_INFO_GUI)) return;

        List<OnlinePlayer> players = LiveMatchPlayerListHud.getSortedPlayers(match, true);
        float scale = SpeedRunOption.getOption(RankedOptions.INFO_GUI_SCALE);
        // The opacity option is turned into an alpha byte in the top 8 bits. At 0.5, (int) 127.5 =
        // 127, which gives 0x7F000000.
        int alpha = (int) (SpeedRunOption.getOption(RankedOptions.INFO_GUI_OPACITY) * 255) << 24;
        // Each row is 10px, plus 2px of padding above and below the rows. Three players give a
        // card 34px tall.
        int width = 120, height = players.size() * 10 + 4;
        // The position options are fractions of the free space, so 1.0 puts the card at the far edge.
        int x = (int) ((scaledWidth / scale - width) * SpeedRunOption.getOption(RankedOptions.INFO_GUI_POSITION_X));
        // Positions are in scaled units because drawing happens after the scale below. On a
        // 480-wide screen at scale 2, x = (240 - 120) * 0.5 = 60.
        int y = (int) ((client.method_22683().method_4502() / scale - height) * SpeedRunOption.getOption(RankedOptions.INFO_GUI_POSITION_Y));
        ProgressFilter filter = SpeedRunOption.getOption(RankedOptions.SHOW_HUD_PROGRESS);
        boolean showSplits = match.getOption().getFlag().isEnableFlag(MatchFlag.Type.SHOW_ADVANCEMENT);

        matrices.method_22903();
        matrices.method_22905(scale, scale, 1f);
        // / binds tighter than &, so the alpha is divided first and the mask keeps only the top
        // byte. At 0.5 opacity, 0x7F000000 / 2 = 0x3F800000, which masks to 0x3F000000.
        method_25294(matrices, x, y, x + width, y + height, alpha / 2 & 0xFF000000);
        for (int i = 0; i < players.size(); i++) {
            OnlinePlayer player = players.get(i);
            int rowY = y + 2 + i * 10;
            MatchSplit split = match.getPlayLog(player).getLastSplit();
            // The local player's row follows the SELF bit. Other rows need the OPPONENTS bit set
            // and the hide-opponent option off.
            boolean shown = player.isMe() ? filter.isEnabled(ProgressFilter.SELF)
                    : filter.isEnabled(ProgressFilter.OPPONENTS) && !SpeedRunOption.getOption(RankedOptions.HIDE_OPPONENT_ADVANCEMENT);
            // A negative u marks a split that has no icon.
            if (showSplits && shown && split.getU() > -1) {
                client.method_1531().method_22813(STRUCTURE_ICONS);
                // Draws the 16x16 region at u, v of the 64x80 sheet, scaled down to 8x8.
                method_25293(matrices, x + 2, rowY, 8, 8, split.getU(), split.getV(), 16, 16, 64, 80);
            }
            RenderUtils.renderPlayerHead(player.getDisplayUUID(), matrices, x + 12, rowY, 8, 8);
            // The text is white at the configured opacity.
            BasePlayer.renderNickname(matrices, x + 22, rowY, player, alpha | 0xFFFFFF);
        }
        // Pops the scale pushed above, so later HUD drawing is not scaled.
        matrices.method_22909();
    }

    /**
     * Whose progress the HUD card shows, stored as bits (SELF, OPPONENTS) in the show_hud_progress
     * option.
     */
    public static class ProgressFilter {
        /**
         * DEFAULT's 3 is binary 11, with bits 0 and 1 both set.
         */
        public static final int SELF = 0, OPPONENTS = 1;
        public static final ProgressFilter DEFAULT = new ProgressFilter(3);

        private final int flags;

        private ProgressFilter(int flags) {
            this.flags = flags;
        }

        public static ProgressFilter fromFlags(EasyBitFlag flag) {
            return new ProgressFilter(flag.getFlagValue());
        }

        public int toFlags() {
            return flags;
        }

        public boolean isEnabled(int bit) {
            // Each check builds a new EasyBitFlag, and the stored flags never change.
            return new EasyBitFlag(flags).includeValue(bit);
        }
    }
}
