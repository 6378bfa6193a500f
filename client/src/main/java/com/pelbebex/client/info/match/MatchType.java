/*
 * Lists the match kinds with their wire id and whether each is one-on-one; PRIVATE is the only
 * kind that is not.
 */
package com.pelbebex.client.info.match;

import java.util.Locale;

import net.minecraft.class_1074;

/**
 * The kind of a match; the id is its number on the wire.
 */
public enum MatchType {
    RANKED(1, true), CASUAL(2, true), PRIVATE(3, false), EVENT(4, true);

    private final int id;
    private final boolean is1V1;

    MatchType(int id, boolean is1V1) {
        this.id = id;
        this.is1V1 = is1V1;
    }

    public static MatchType byID(int id) {
        // Linear search over the constants. An unknown id returns null, so callers must handle
        // that case.
        for (MatchType type : values()) if (type.id == id) return type;
        return null;
    }

    public int getID() {
        return this.id;
    }

    public String getKey() {
        // For example, CASUAL gives projectelo.text.matchtype.casual, and getDescription
        // translates that key with ".description" appended.
        return "projectelo.text.matchtype." + this.name().toLowerCase(Locale.ROOT);
    }

    public String getDescription() {
        return class_1074.method_4662(this.getKey() + ".description");
    }

    public boolean is1V1() {
        return this.is1V1;
    }
}
