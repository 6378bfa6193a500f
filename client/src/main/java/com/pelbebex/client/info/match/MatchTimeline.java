package com.pelbebex.client.info.match;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.pelbebex.client.socket.SocketEvent;
import com.pelbebex.client.utils.UUIDUtils;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_2561;
import net.minecraft.class_2588;

/**
 * One event of a player's run: a split (type = lowercase MatchSplit name) or "eliminate", with
 * its time in ms and extra data (for complete_match: score, final time).
 */
public class MatchTimeline {
    private final String uuid;
    private final String type;
    private final long time;
    private final List<String> data = new ArrayList<>();

    /**
     * Wire format: String uuid, String type (lowercase MatchSplit name or "eliminate"), Long time ms, JsonArray of strings data or null (complete_match: [score, final time ms]).
     */
    public MatchTimeline(SocketEvent payload) {
        this.uuid = payload.getNextString();
        this.type = payload.getNextString();
        this.time = payload.getNextLong();
        // A null array leaves data empty; each element is read with getAsString, and elements Gson
        // cannot give as a string throw.
        JsonArray array = payload.getNextJsonArray();
        if (array != null) for (JsonElement element : array) this.data.add(element.getAsString());
    }

    public UUID getUUID() {
        // Parsed again on every call; the string itself is kept as received.
        return UUIDUtils.fromString(this.uuid);
    }

    public String getType() {
        return this.type;
    }

    public List<String> getData() {
        // Returns the list held by this object, not a copy.
        return this.data;
    }

    public long getTime() {
        return this.time;
    }

    public boolean isEliminate() {
        return "eliminate".equals(this.type);
    }

    public boolean isComplete() {
        return MatchSplit.fromTimeline(this) == MatchSplit.COMPLETE_MATCH;
    }

    /**
     * Splits and eliminations are announced in chat; other types are not.
     */
    public boolean isShown() {
        return this.isEliminate() || MatchSplit.fromTimeline(this) != null;
    }

    public class_2561 getText(String nickname) {
        // The key follows the type, e.g. "projectelo.timeline.enter_nether", with nickname and
        // formatted time as its two arguments.
        return new class_2588("projectelo.timeline." + this.type, nickname, InGameTimerUtils.timeToStringFormat(this.time));
    }
}
