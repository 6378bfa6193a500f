package com.pelbebex.client.info.match.online.gamemode;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.socket.SocketEvent;
import com.pelbebex.client.world.WorldCreator;

import java.io.IOException;
import java.util.Objects;
import java.util.function.Supplier;

/**
 * The game mode of a room. On the wire and in JSON a mode is one string "type:data", where data
 * is the mode's settings separated by ';'.
 */
public abstract class GameMode {
    /**
     * This order is the cycle nextGameMode walks: default, most_percent, scout_route, then default
     * again.
     */
    @SuppressWarnings("unchecked")
    private static final Supplier<GameMode>[] MODES = new Supplier[]{DefaultGameMode::new, MostPercentGameMode::new, ScoutRouteGameMode::new};

    /**
     * Writes and reads every GameMode as its "type:data" string, so the concrete mode survives.
     */
    public static final TypeAdapterFactory GSON_ADAPTER = new TypeAdapterFactory() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Returning null lets Gson use its other adapters for every type that is not GameMode
            // or a subclass of it.
            if (!GameMode.class.isAssignableFrom(type.getRawType())) return null;
            return (TypeAdapter<T>) new TypeAdapter<GameMode>() {
                @Override
                public void write(JsonWriter out, GameMode value) throws IOException {
                    if (value == null) out.nullValue();
                    else out.value(value.getType() + ":" + value.toDataString());
                }

                @Override
                public GameMode read(JsonReader in) throws IOException {
                    // Any token other than JSON null must be a string.
                    if (in.peek() != JsonToken.NULL) return fromString(in.nextString());
                    in.nextNull();
                    return null;
                }
            };
        }
    };

    /**
     * Wire format: one String "type:data" as p$edit_room sends it ("default:", "most_percent:eliminationTime;eliminationPlayers;resetScore;displayScore", "scout_route:scoutTime;freeScout;cheat;seed;resetTimer;multipleCompletions"); unknown type or null gives the default mode.
     */
    public static GameMode getFromPayload(SocketEvent payload) {
        return fromString(payload.getNextString());
    }

    private static GameMode fromString(String text) {
        if (text != null) {
            int split = text.indexOf(':');
            // Without ':' the whole text is the type, and no settings are read.
            String type = split < 0 ? text : text.substring(0, split);
            for (Supplier<GameMode> supplier : MODES) {
                GameMode mode = supplier.get();
                if (mode.getType().equals(type)) {
                    // readData runs only when something follows the colon, so "most_percent:"
                    // keeps its defaults. split drops trailing empty fields, so "a;;" passes only
                    // one field.
                    if (split >= 0 && split + 1 < text.length()) mode.readData(text.substring(split + 1).split(";"));
                    return mode;
                }
            }
        }
        // Unknown types and null fall back to the default mode, and their data is dropped.
        return new DefaultGameMode();
    }

    /**
     * A new mode of the type after the given one, with default settings.
     */
    public static GameMode nextGameMode(GameMode current) {
        for (int i = 0; i < MODES.length; i++) {
            // Returns a fresh mode, so the current settings are not carried over.
            if (MODES[i].get().getType().equals(current.getType())) return MODES[(i + 1) % MODES.length].get();
        }
        return new DefaultGameMode();
    }

    public abstract String getType();

    public abstract String toDataString();

    protected abstract void readData(String[] data);

    public boolean enableSeedChange() {
        return true;
    }

    /**
     * Runs after each timeline of the player was applied.
     */
    public void onAddTimeline(OnlineMatch match, OnlinePlayer player) {
    }

    public void onBeforeJoinWorld(WorldCreator creator) {
    }

    @Override
    public boolean equals(Object o) {
        // The same class means the same type, so comparing data strings is enough. hashCode hashes
        // type and data, which keeps the two consistent.
        return o != null && o.getClass() == this.getClass() && this.toDataString().equals(((GameMode) o).toDataString());
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.getType(), this.toDataString());
    }
}
