/*
 * A single socket.io client to the game server with a static listener registry. on records
 * listeners per event name and, the first time a name is seen, subscribes to it if the socket
 * exists. connect builds the socket once and subscribes every name already recorded, so listeners
 * may be added before or after connecting. Incoming org.json arguments are turned into Gson before
 * listeners see them, and outgoing nulls become JSON null.
 */
package com.pelbebex.client.socket;

import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.screen.MatchMenuScreen;
import com.pelbebex.client.gui.screen.match.MatchBattleScreen;
import com.pelbebex.client.gui.screen.match.MatchRoomScreen;
import com.pelbebex.client.gui.screen.match.MatchWaitingScreen;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.info.player.PlayerPermission;
import com.pelbebex.client.info.player.ReportSample;
import com.pelbebex.client.utils.UUIDUtils;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraft.class_310;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The socket.io connection to the game server. Listeners are kept per event and attached to the
 * socket when it exists; each listener gets its own SocketEvent over the event's arguments.
 */
public class SocketInstance {
    private static final SocketInstance INSTANCE = new SocketInstance();
    /**
     * Copy-on-write lists let listeners be added during a dispatch; the running loop keeps seeing
     * the list as it was when it began.
     */
    private static final Map<String, List<Consumer<SocketEvent>>> LISTENERS = new ConcurrentHashMap<>();
    /**
     * Keeps the screens from registering twice, because p$login answers again after each
     * reconnection.
     */
    private static boolean listenersRegistered = false;
    private Socket socket;

    static {
        // Login answer: String player (OnlinePlayer.of), String permission (PlayerPermission.of).
        on("p$login", payload -> {
            PelbeBexClient.LOCAL_PLAYER = OnlinePlayer.of(payload.getNextString());
            PelbeBexClient.PLAYER_PERMISSION = PlayerPermission.of(payload.getNextString());
            // Runs on every login answer, before the guard, so the sample reloads for the newly
            // set player.
            ReportSample.load(PelbeBexClient.LOCAL_PLAYER);
            if (listenersRegistered) return;
            listenersRegistered = true;
            MatchMenuScreen.initListener();
            MatchBattleScreen.initListener();
            MatchRoomScreen.initListener();
            MatchWaitingScreen.initListener();
        });
    }

    public static SocketInstance getInstance() {
        return INSTANCE;
    }

    public static synchronized void on(String event, Consumer<SocketEvent> listener) {
        // putIfAbsent returns null only for a new name, so each name is attached at most once.
        // This method and connect lock the same class monitor, so an attach cannot interleave with
        // connect's loop over the keys.
        if (LISTENERS.putIfAbsent(event, new CopyOnWriteArrayList<>()) == null) INSTANCE.attach(event);
        // The listener is added after the attach, but the socket handler looks the list up on each
        // event, so it is still reached.
        LISTENERS.get(event).add(listener);
    }

    /**
     * Connects once to the server; on every (re)connection the player logs in with
     * "p$login"(String nickname, String undashed UUID) of the Minecraft session.
     */
    public void connect() {
        synchronized (SocketInstance.class) {
            // A second call returns here, so the socket and its handlers are built only once.
            if (this.socket != null) return;
            try {
                // If the URL is invalid the socket stays null, so a later connect tries again and
                // emit drops events until then.
                this.socket = IO.socket(PelbeBexClient.getServerUrl("http"));
            } catch (URISyntaxException e) {
                PelbeBexClient.LOGGER.error("Invalid server url", e);
                return;
            }
            // Registered before socket.connect, so the very first connection already sends the
            // login.
            this.socket.on(Socket.EVENT_CONNECT, args -> {
                // The name and id are read from the client's current session when each connection
                // opens.
                GameProfile profile = class_310.method_1551().method_1548().method_1677();
                this.emit("p$login", profile.getName(), UUIDUtils.toString(profile.getId()));
            });
            // Names recorded by on before this point were not attached, because the socket was
            // still null.
            LISTENERS.keySet().forEach(this::attach);
            this.socket.connect();
        }
    }

    private void attach(String event) {
        if (this.socket == null) return;
        this.socket.on(event, args -> {
            Object[] values = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                Object arg = args[i];
                // JSONObject.NULL becomes null, org.json objects and arrays are reparsed into Gson
                // from their text, and other values pass through unchanged.
                values[i] = arg == JSONObject.NULL ? null : arg instanceof JSONObject || arg instanceof JSONArray ? new JsonParser().parse(arg.toString()) : arg;
            }
            // All listeners of one event share the converted array, each through a fresh
            // SocketEvent, so every cursor starts at 0.
            for (Consumer<SocketEvent> listener : LISTENERS.get(event)) {
                try {
                    listener.accept(new SocketEvent(values));
                } catch (Exception e) {
                    PelbeBexClient.LOGGER.error("Failed to handle socket event " + event, e);
                }
            }
        });
    }

    public void emit(String event, Object... args) {
        // Before a successful connect, events are dropped with a warning, not queued.
        if (this.socket == null) {
            PelbeBexClient.LOGGER.warn("Socket is not connected, dropped {}", event);
            return;
        }
        // The caller's array is cloned, so replacing nulls with JSON null does not change it.
        Object[] values = args.clone();
        for (int i = 0; i < values.length; i++) if (values[i] == null) values[i] = JSONObject.NULL;
        this.socket.emit(event, values);
    }
}
