/*
 * Maps a numeric score to one of seventeen ranks, each holding a display style, a name, an
 * inclusive score range, a sublevel count, an optional pair of animation values and a bracket
 * style. fromScore picks the rank from the score, getFullName and getText build its label from the
 * name and sublevel, and renderFullText draws that label through RenderUtils.renderAnimatedText
 * when the pair is set or with a plain text draw otherwise. renderBadge draws a texture whose path
 * is built from the constant's lowercased name.
 */
package com.pelbebex.client.info.player;

import com.pelbebex.client.utils.RenderUtils;

import java.util.Collections;
import java.util.Locale;
import java.util.Objects;

import net.minecraft.class_124;
import net.minecraft.class_2585;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3545;
import net.minecraft.class_4587;
import net.minecraft.class_5250;

import org.jetbrains.annotations.Nullable;

public enum PlayerTier {	
	/**
	 * UNRATED's range of -1 to -1 matches only a score of -1; it is also what fromScore returns
	 * for null or for any score below -1. From COAL_1 on, each min is the previous max plus one,
	 * so every score from 0 up falls in exactly one range.
	 */
	UNRATED(class_124.field_1080, "Unrated", -1, -1, 0, null, class_124.field_1068),
	COAL_1(class_124.field_1080, "Coal", 0, 399, 1, null, class_124.field_1068),
	COAL_2(class_124.field_1080, "Coal", 400, 499, 2, null, class_124.field_1068),
	COAL_3(class_124.field_1080, "Coal", 500, 599, 3, null, class_124.field_1068),
	IRON_1(class_124.field_1068, "Iron", 600, 699, 1, null, class_124.field_1068),
	IRON_2(class_124.field_1068, "Iron", 700, 799, 2, null, class_124.field_1068),
	IRON_3(class_124.field_1068, "Iron", 800, 899, 3, null, class_124.field_1068),
	GOLD_1(class_124.field_1065, "Gold", 900, 999, 1, null, class_124.field_1068),
	GOLD_2(class_124.field_1065, "Gold", 1000, 1099, 2, null, class_124.field_1068),
	GOLD_3(class_124.field_1065, "Gold", 1100, 1199, 3, null, class_124.field_1068),
	EMERALD_1(class_124.field_1060, "Emerald", 1200, 1299, 1, null, class_124.field_1068),
	EMERALD_2(class_124.field_1060, "Emerald", 1300, 1399, 2, null, class_124.field_1068),
	EMERALD_3(class_124.field_1060, "Emerald", 1400, 1499, 3, null, class_124.field_1068),
	DIAMOND_1(class_124.field_1075, "Diamond", 1500, 1649, 1, null, class_124.field_1068),
	DIAMOND_2(class_124.field_1075, "Diamond", 1650, 1799, 2, null, class_124.field_1068),
	DIAMOND_3(class_124.field_1075, "Diamond", 1800, 1999, 3, null, class_124.field_1068),
	/**
	 * NETHERITE's max of Integer.MAX_VALUE makes every score from 2000 up match it. Its tier of 0
	 * gives an empty tier string, so its full name is just "Netherite". It is the only constant
	 * with a non-null colorAnimate, so it is the only one drawn through the animated path.
	 */
	NETHERITE(class_124.field_1064, "Netherite", 2000, Integer.MAX_VALUE, 0, new class_3545<>(-5745161, -7864184), class_124.field_1063);
	
	/**
	 * renderBadge uses this value for every source-region and texture dimension, so each badge
	 * texture is read as a 16 by 16 image.
	 */
	public static final int TIER_ICON_SIZE = 16;

    private final class_124 formatting;
    private final String tierName;
    private final int min, max;
    private final int tier;
    private final class_3545<Integer, Integer> colorAnimate;
    private final class_124 bracketFormat;
    
    PlayerTier(class_124 formatting, String tierName, int min, int max, int tier, @Nullable class_3545<Integer, Integer> colorAnimate, class_124 bracketFormat) {
        this.formatting = formatting;
        this.tierName = tierName;
        this.min = min;
        this.max = max;
        this.tier = tier;
        this.colorAnimate = colorAnimate;
        this.bracketFormat = bracketFormat;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose inclusive range
     * holds the score. For example, 1649 gives DIAMOND_1, 1650 gives DIAMOND_2, and -7 matches no
     * range and falls through to UNRATED.
     */
    public static PlayerTier fromScore(Integer score) {
        if (score == null) return UNRATED;
        for (PlayerTier value : values()) {
            if (value.getMaxScore() >= score && value.getMinScore() <= score) {
                return value;
            }
        }
        return UNRATED;
    }
    
    public String getTierName() {
    	return this.tierName;
    }
    
    /**
     * The space is added only when the tier string is non-empty, so IRON_2 gives "Iron II" and a
     * tier of 0 gives the bare name with no trailing space.
     */
    public String getFullName() {
    	return this.getTierName() +
    			(this.getTierString().isEmpty() ? "" : " " + this.getTierString());
    }
    
    public String getTierString() {
    	// Repeats "I" tier times, so 3 gives "III" and 0 gives an empty string.
    	return String.join("", Collections.nCopies(this.getTier(), "I"));
    }
    
    public int getTier() {
    	return this.tier;
    }
    
    public class_124 getFormatting() {
    	return this.formatting;
    }
    
    public class_124 getBracketFormat() {
    	return this.bracketFormat;
    }
    
    public int getMinScore() {
    	return this.min;
    }
    
    public int getMaxScore() {
    	return this.max;
    }
    
    @Nullable
    public class_3545<Integer, Integer> getColorAnimate() {
    	return this.colorAnimate;
    }

    public class_5250 getText() {
    	// The styled full name is appended as a child of an empty text, and the formatting is
    	// applied only to that child.
    	return new class_2585("").method_10852(new class_2585(this.getFullName()).method_27692(this.getFormatting()));
    }
    
    /**
     * hash is passed unchanged to renderAnimatedText and is ignored on the plain path, which draws
     * the label with the value 0xFFFFFF.
     */
    public void renderFullText(class_4587 matrixStack, int x, int y, @Nullable Integer hash) {
        if (this.colorAnimate != null) {
        	// The pair's first and second values are passed as separate arguments, together with
        	// 2000 and hash.
        	RenderUtils.renderAnimatedText(matrixStack, this.getText(), x, y, this.colorAnimate.method_15442(), this.colorAnimate.method_15441(), 2000, hash);
        } else {
            class_327 textRenderer = class_310.method_1551().field_1772;
            textRenderer.method_27517(matrixStack, this.getText(), x, y, 0xFFFFFF);
        }
    }
    
    public void renderBadge(class_4587 matrixStack, int x, int y, int width, int height) {
    	class_310 client = class_310.method_1551();
    	// The path is built from the constant's name, so DIAMOND_2 resolves to
    	// "textures/gui/rank/diamond_2.png" in the "pelbebex" namespace, and renaming a constant
    	// means renaming its texture file too.
    	class_2960 identifier = new class_2960("pelbebex", "textures/gui/rank/" + this.name().toLowerCase(Locale.ROOT) + ".png");

        // The push here and the pop at the end bracket the draw on the caller's stack.
        matrixStack.method_22903();
        client.method_1531().method_22813(identifier);
        // requireNonNull throws a NullPointerException if the lookup for the identifier returns
        // null. The same call with the same arguments is repeated after the draw.
        Objects.requireNonNull(client.method_1531().method_4619(identifier)).method_4527(false, false);

        // x, y, width and height come from the caller, and every source and texture dimension is
        // TIER_ICON_SIZE.
        class_332.method_25293(matrixStack, x, y, width, height, 0, 0, TIER_ICON_SIZE, TIER_ICON_SIZE, TIER_ICON_SIZE, TIER_ICON_SIZE);
        
        Objects.requireNonNull(client.method_1531().method_4619(identifier)).method_4527(false, false);
        matrixStack.method_22909();
    }

}
