/*
 * Holds a player's identity and draws their nickname and Elo text with the game's text renderer.
 * The UUID is kept as a string and parsed again on each getUUID call, so equality and hashing work
 * through parsed UUIDs. The drawing methods call getNickname, so a subclass that overrides it,
 * such as OnlinePlayer hiding a name, changes both what is drawn and the width measured.
 */
package com.pelbebex.client.info.player;

import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.utils.UUIDUtils;
import com.pelbebex.queui.gui.overlay.TooltipOverlay;

import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_2585;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_5250;

/**
 * A player as saved in files: UUID and nickname. Two players are equal when their UUIDs are.
 */
public class BasePlayer {
    /**
     * Stored as text through UUIDUtils so the object reads and writes the UUID in its string form.
     */
    protected String uuid;
    protected String nickname;

    /**
     * Left empty for deserialisation, which fills the fields directly.
     */
    protected BasePlayer() {
    }

    public BasePlayer(UUID uuid, String nickname) {
        this.uuid = UUIDUtils.toString(uuid);
        this.nickname = nickname;
    }

    public UUID getUUID() {
        return UUIDUtils.fromString(this.uuid);
    }

    /**
     * Parses and formats again, so the result is in UUIDUtils' form whatever form the field holds.
     */
    public String getUUIDString() {
        return UUIDUtils.toString(this.getUUID());
    }

    public String getNickname() {
        return this.nickname;
    }

    /**
     * Reads the field directly and skips any getNickname override, so a hidden player's real name
     * is still returned.
     */
    public String getUncensoredNickname() {
        return this.nickname;
    }

    @Override
    public boolean equals(Object o) {
        // Uses instanceof, so a BasePlayer and an OnlinePlayer with the same UUID are equal.
        return o instanceof BasePlayer && ((BasePlayer) o).getUUID().equals(this.getUUID());
    }

    @Override
    public int hashCode() {
        return this.getUUID().hashCode();
    }

    private static class_327 textRenderer() {
        return class_310.method_1551().field_1772;
    }

    public static int getNicknameWidth(BasePlayer player) {
        // Measures getNickname, so a hidden OnlinePlayer is measured as "Anonymous".
        return textRenderer().method_1727(player.getNickname());
    }

    /**
     * Draws the nickname; hovering it shows the player's tier unless the profile is hidden.
     */
    public static void renderNickname(class_4587 matrices, int x, int y, OnlinePlayer player, RankedScreen screen, int mouseX, int mouseY) {
        renderNickname(matrices, x, y, player, -1);
        // The hover box spans from x to x plus the nickname width, and from y to y plus the font
        // height. Its left and top edges count as inside, its right and bottom edges do not.
        if (!player.isHideOnClient() && mouseX >= x && mouseY >= y && mouseX < x + getNicknameWidth(player) && mouseY < y + textRenderer().field_2000) {
            screen.addOverlay(new TooltipOverlay.Builder().setText(PlayerTier.fromScore(player.getEloRate()).getText()).build(screen));
        }
    }

    public static void renderNickname(class_4587 matrices, int x, int y, BasePlayer player, int color) {
        textRenderer().method_27517(matrices, new class_2585(player.getNickname()), x, y, color);
    }

    /**
     * "1234 #56" in the tier's colour, or "?" without Elo; the rank part only with a rank.
     */
    private static class_5250 getEloText(Integer eloRate, Integer eloRank) {
        class_5250 text = new class_2585(eloRate == null ? "?" : String.valueOf(eloRate)).method_27692(PlayerTier.fromScore(eloRate).getFormatting());
        // Adds the rank as a gray sibling, so the rating keeps the tier colour.
        return eloRank == null ? text : text.method_10852(new class_2585(" #" + eloRank).method_27692(class_124.field_1080));
    }

    public static int getEloTextWidth(Integer eloRate, Integer eloRank) {
        return textRenderer().method_27525(getEloText(eloRate, eloRank));
    }

    public static int renderEloText(class_4587 matrices, int x, int y, Integer eloRate, Integer eloRank) {
        return renderEloText(matrices, x, y, eloRate, eloRank, false);
    }

    /**
     * Draws the Elo text, in yellow while it is animating, and returns its width.
     */
    public static int renderEloText(class_4587 matrices, int x, int y, Integer eloRate, Integer eloRank, boolean animating) {
        // Builds the same text as getEloTextWidth measures, so callers can place the next element
        // by the returned width.
        class_5250 text = getEloText(eloRate, eloRank);
        if (animating) text = text.method_27692(class_124.field_1054);
        textRenderer().method_27517(matrices, text, x, y, -1);
        return textRenderer().method_27525(text);
    }
}
