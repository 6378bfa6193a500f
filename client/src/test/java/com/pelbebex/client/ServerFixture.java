package com.pelbebex.client;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import com.mojang.authlib.GameProfile;
import com.pelbebex.client.socket.SocketInstance;
import com.pelbebex.client.utils.UUIDUtils;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.thread.EventThread;
import net.minecraft.class_310;
import standin.server.GameServer;

/**
 * The game-server stand-in, started once for the test run, with the mod's own client connected and
 * logged in through the code path the program uses; plus plain socket clients for the other players.
 */
public final class ServerFixture {
    /**
     * Shared by every test in the run. It stays null until some test starts it.
     */
    public static GameServer server;

    private ServerFixture() {
    }

    /**
     * Starts the server, connects the mod and waits for its login. Later calls log in again, so the
     * local player and permission are the server's even when another test replaced them.
     */
    public static synchronized GameServer start() {
        // Cleared so the wait below ends only on a new login answer.
        PelbeBexClient.LOCAL_PLAYER = null;
        if (server == null) {
            server = new GameServer();
            server.countdownSeconds = 1;
            server.start();
            // On the first start the program's own schedule connects. Later calls re-send p$login
            // over the existing socket instead.
            PelbeBexClient.runningSchedule();
        } else {
            GameProfile profile = class_310.method_1551().method_1548().method_1677();
            socket().emit("p$login", profile.getName(), UUIDUtils.toString(profile.getId()));
        }
        await(() -> PelbeBexClient.LOCAL_PLAYER != null);
        return server;
    }

    /**
     * Runs the client's frames (rendering and ticking, running what the socket thread handed to it) until the condition holds, then
     * lets the socket thread finish the handler that made it hold, so no handler runs on into the next test.
     */
    public static void await(BooleanSupplier condition) {
        // Gives up after 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.getAsBoolean()) {
                if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
                // Running frames executes the tasks the socket thread handed to the client thread,
                // which is how most conditions become true.
                class_310.method_1551().method_1523(true);
                Thread.sleep(10);
            }
            // This task queues behind the handlers on the socket's event thread. By the time it
            // runs, the handler that satisfied the condition has returned.
            CountDownLatch handled = new CountDownLatch(1);
            EventThread.exec(handled::countDown);
            handled.await();
        } catch (InterruptedException e) {
            // An interrupted wait fails the test.
            throw new AssertionError(e);
        }
    }

    /** Another player: a plain socket client that logs in and keeps the events the tests read. */
    public static class Player {
        public final String uuid;
        public final Socket socket;
        public final Map<String, List<Object[]>> received = new ConcurrentHashMap<>();

        public Player(String name, String uuid) throws Exception {
            this.uuid = uuid;
            this.socket = IO.socket("http://localhost:" + GameServer.PORT);
            // Logs in on every connect event, so a reconnect logs in again.
            this.socket.on(Socket.EVENT_CONNECT, args -> this.socket.emit("p$login", name, uuid));
            for (String event : new String[]{"p$login", "m$init", "m$ready", "m$update", "m$countdown", "m$seed", "p$chat"}) {
                // Events are kept per name in arrival order. The lists are written on the socket
                // thread and read on the test thread.
                this.socket.on(event, args -> this.received.computeIfAbsent(event, k -> new CopyOnWriteArrayList<>()).add(args));
            }
            this.socket.connect();
            // The constructor returns only after this player's login answer.
            await(() -> this.last("p$login") != null);
        }

        /** The arguments of the last such event, or null. */
        public Object[] last(String event) {
            List<Object[]> list = this.received.get(event);
            // Returns null both for an event never seen and for an empty list.
            return list == null || list.isEmpty() ? null : list.get(list.size() - 1);
        }

        public void emit(String event, Object... args) {
            this.socket.emit(event, args);
        }

        public void close() {
            this.socket.disconnect();
        }
    }

    /** The mod's own socket, as the screens use it. */
    public static SocketInstance socket() {
        return SocketInstance.getInstance();
    }
}
