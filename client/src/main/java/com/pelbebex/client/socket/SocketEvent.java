/*
 * A cursor over one event's argument array. Each getNext method consumes exactly one argument and
 * converts it, so callers must read in the sender's order and count. Numbers convert by narrowing
 * or widening, and other values through their string form.
 */
package com.pelbebex.client.socket;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The arguments of one socket event, read one after another in the order the sender wrote them.
 * Arguments are Strings, Numbers, Booleans, Gson JSON objects and arrays, or null.
 */
public class SocketEvent {
    private final Object[] args;
    private int index = 0;

    /**
     * The array reference is kept as given.
     */
    public SocketEvent(Object... args) {
        this.args = args;
    }

    public boolean hasNext() {
        // Lets callers check for optional trailing arguments; reading past the end throws
        // ArrayIndexOutOfBoundsException.
        return this.index < this.args.length;
    }

    private Object next() {
        // The index moves before any conversion, so a read that fails to convert still consumes
        // the argument.
        return this.args[this.index++];
    }

    public String getNextString() {
        Object value = this.next();
        return value == null ? null : value.toString();
    }

    public Integer getNextInteger() {
        Object value = this.next();
        // A Double 3.7 truncates to 3 and the string "42" gives 42; a non-numeric string throws
        // NumberFormatException. Null stays null.
        return value == null ? null : value instanceof Number ? ((Number) value).intValue() : Integer.valueOf(value.toString());
    }

    public boolean getNextBoolean() {
        Object value = this.next();
        // A value that is not a Boolean is true only if its text equals "true", ignoring case;
        // null becomes "null" and so false.
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value));
    }

    public long getNextLong() {
        Object value = this.next();
        // Unlike the Integer reader, this primitive reader has no null branch, so a null argument
        // throws NullPointerException.
        return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString());
    }

    public double getNextDouble() {
        Object value = this.next();
        return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString());
    }

    public JsonObject getNextJsonObject() {
        JsonElement element = this.getNextJson();
        // getAsJsonObject throws IllegalStateException when the argument is JSON but not an
        // object.
        return element == null ? null : element.getAsJsonObject();
    }

    public JsonArray getNextJsonArray() {
        JsonElement element = this.getNextJson();
        return element == null ? null : element.getAsJsonArray();
    }

    private JsonElement getNextJson() {
        Object value = this.next();
        // A Gson element is used as it is; anything else is parsed from its text, so the string
        // {"a":1} becomes an object. Both Java null and JSON null come back as null.
        JsonElement element = value == null || value instanceof JsonElement ? (JsonElement) value : new JsonParser().parse(value.toString());
        return element == null || element.isJsonNull() ? null : element;
    }
}
