// Stand-in for the game's match server: a socket.io server on localhost:17432 that keeps players, queues, rooms and rounds in memory and answers each event from what the clients sent.
package standin.server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOChannelInitializer;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelPipeline;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpVersion;
import net.fabricmc.loader.api.FabricLoader;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;

/**
 * Run with {@code java -cp <stubs + deps> standin.server.GameServer}; a test calls start() and stop().
 * Match types on the wire: 1 ranked, 2 casual, 3 private, 4 event. Permissions are the unpaid
 * defaults unless a test calls {@link #setPerk}.
 */
public class GameServer {
    public static final int PORT = 17432;
    private static final int PRIVATE = 3, RANKED = 1, ROOM_MAX_PLAYERS = 8, REPLAY_RANGE = 100, START_SECONDS = 3, VOTE_SECONDS = 30;
    private static final int BASE_ELO = 1000, ELO_K = 32, READY_TOGGLE_BIT = 7;
    private static final String NO_HOST = "00000000000000000000000000000000";
    private static final Class<?>[] ARGS = new Class<?>[24];
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    static {
        Arrays.fill(ARGS, Object.class);
    }

    /** Seconds between m$countdown and m$seed. */
    public int countdownSeconds = 5;
    private final Map<UUID, Player> players = new HashMap<>();
    private final Map<String, Room> rooms = new HashMap<>();
    private final Map<String, Integer> elo = new HashMap<>(), peak = new HashMap<>();
    private final Map<String, Map<String, Object>> perks = new HashMap<>();
    private final List<Report> reports = new CopyOnWriteArrayList<>();
    private int matchIds = 0;
    private SocketIOServer server;
    private ScheduledExecutorService timer;

    public record Report(int matchId, int flag, String detail) {
    }

    private static class Player {
        final SocketIOClient client;
        final String uuid, name;
        Room room;
        Integer queued;
        boolean ready, done, out, generated;
        long igt;

        Player(SocketIOClient client, String name, String uuid) {
            this.client = client;
            this.name = name;
            this.uuid = uuid;
        }
    }

    private static class Room {
        final int type;
        final String code, key = UUID.randomUUID().toString();
        final List<Player> players = new ArrayList<>(), pending = new ArrayList<>(), participants = new ArrayList<>(), finished = new ArrayList<>();
        final Set<Player> coHosts = new LinkedHashSet<>(), votes = new LinkedHashSet<>();
        List<Object> option = new ArrayList<>(Arrays.asList(null, null, null, null, false, -1, 0, 0, "ANY", null, null, null, 0, 0, 0, 0, 0, 5, 0, 0, "default:", 1));
        Player host;
        boolean joinRequest, playing, started;
        int matchId, round, seedChanges, voteType = -1, voteId;
        long startAt;

        Room(int type, String code) {
            this.type = type;
            this.code = code;
        }

        boolean canManage(Player p) {
            return p == this.host || this.coHosts.contains(p);
        }

        int option(int index) {
            return ((Number) this.option.get(index)).intValue();
        }
    }

    public static void main(String[] args) throws InterruptedException {
        new GameServer().start();
        Thread.currentThread().join();
    }

    public synchronized void start() {
        Configuration config = new Configuration();
        config.setHostname("localhost");
        config.setPort(PORT);
        config.getSocketConfig().setReuseAddress(true);
        this.server = new SocketIOServer(config);
        this.server.setPipelineFactory(new SocketIOChannelInitializer() {
            @Override
            protected void addSocketioHandlers(ChannelPipeline pipeline) {
                super.addSocketioHandlers(pipeline);
                pipeline.addBefore(AUTHORIZE_HANDLER, "version", new VersionHandler());
            }
        });
        this.timer = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "game-server-timer");
            thread.setDaemon(true);
            return thread;
        });
        this.server.addDisconnectListener(client -> {
            synchronized (this) {
                Player p = this.players.remove(client.getSessionId());
                if (p != null) this.drop(p);
            }
        });
        // Login: String nickname, String UUID -> p$login(String player JSON, String permission JSON)
        this.server.addMultiTypeEventListener("p$login", (client, args, ack) -> {
            synchronized (this) {
                Player p = new Player(client, args.get(0), args.get(1));
                Player old = this.players.put(client.getSessionId(), p);
                if (old != null) this.drop(old);
                client.sendEvent("p$login", GSON.toJson(this.playerJson(p)), this.permission(p));
                System.out.println("Logged in: " + p.name + " " + p.uuid);
            }
        }, ARGS);
        this.on("p$queue", (p, a) -> this.queue(p, intValue(a.get(0)), (String) a.get(1)));
        this.on("p$queue_cancel", (p, a) -> {
            p.queued = null;
            send(p, "p$queue_cancel");
        });
        for (String event : new String[]{"p$leave", "p$req_cancel"}) {
            this.on(event, (p, a) -> {
                send(p, "p$leave");
                this.drop(p);
            });
        }
        this.onRoom("p$ready", (p, r, a) -> {
            p.ready = (Boolean) a.get(0);
            toRoom(r, null, "p$ready", p.uuid, p.ready);
            this.sendReady(r);
        });
        this.onRoom("p$start", (p, r, a) -> {
            if (r.canManage(p) && !r.playing && this.canStart(r)) this.startRound(r);
        });
        this.onRoom("p$edit_room", (p, r, a) -> {
            if (!r.canManage(p) || r.playing) return;
            List<Object> block = new ArrayList<>();
            for (int i = 0; i < 4; i++) block.add(base64((String) a.get(i)));
            block.add(intValue(a.get(19)) >= 0);
            block.add(a.get(19));
            block.addAll(a.subList(4, 19));
            block.add(a.get(20));
            r.option = block;
            r.players.forEach(player -> player.ready = false);
            toRoom(r, null, "m$update", block.toArray());
            this.sendReady(r);
        });
        this.onRoom("p$worldgen", (p, r, a) -> {
            toRoom(r, null, "p$worldgen", p.uuid, a.get(0));
            if (intValue(a.get(0)) < 100 || !r.playing || r.started) return;
            p.generated = true;
            if (r.players.stream().filter(r.participants::contains).allMatch(player -> player.generated)) {
                r.started = true;
                r.startAt = System.currentTimeMillis() + START_SECONDS * 1000L;
                toRoom(r, null, "m$start", START_SECONDS);
            }
        });
        this.on("p$complete", (p, a) -> {
            send(p, "p$completion");
            Room r = p.room;
            if (r == null || !r.playing || !r.participants.contains(p) || p.done || p.out) return;
            p.done = true;
            p.igt = ((Number) a.get(0)).longValue();
            r.finished.add(p);
            toRoom(r, null, "m$timeline", p.uuid, "complete_match", p.igt, Arrays.asList("0", String.valueOf(p.igt)), true);
            this.decide(r);
        });
        this.on("p$forfeit", (p, a) -> {
            Room r = p.room;
            boolean ok = r != null && r.playing && r.participants.contains(p) && !p.done && !p.out;
            send(p, "p$forfeit", ok);
            if (!ok) return;
            p.out = true;
            toRoom(r, null, "m$timeline", p.uuid, "forfeit_match", elapsed(r), null, true);
            this.decide(r);
        });
        this.on("p$report", (p, a) -> this.reports.add(new Report(intValue(a.get(0)), intValue(a.get(1)), (String) a.get(2))));
        this.onRoom("p$invitef", (p, r, a) -> {
            String target = (String) a.get(0);
            Player invited = this.players.values().stream().filter(q -> q != p && (q.name.equalsIgnoreCase(target) || q.uuid.equalsIgnoreCase(target))).findFirst().orElse(null);
            if (invited == null || r.code == null) send(p, "p$invite_fail");
            else send(invited, "p$invited", r.code);
        });
        this.onRoom("p$req_toggle", (p, r, a) -> {
            if (r.canManage(p)) r.joinRequest = (Boolean) a.get(0);
        });
        this.onRoom("p$finish", (p, r, a) -> this.sendReady(r));
        this.onRoom("p$chat", (p, r, a) -> toRoom(r, null, "p$chat", p.uuid, a.get(0)));
        this.onRoom("p$writing", (p, r, a) -> toRoom(r, p, "p$writing"));
        this.onRoom("p$replay", (p, r, a) -> toRoom(r, p, "m$replay", a.get(0)));
        this.onRoom("p$kick", (p, r, a) -> {
            Player target = find(r.players, (String) a.get(0));
            if (!r.canManage(p) || target == null || target == r.host) return;
            send(target, "p$leave");
            this.leaveRoom(target, true);
        });
        this.onRoom("p$promote", (p, r, a) -> {
            Player target = find(r.players, (String) a.get(0));
            if (p != r.host || target == null || !r.coHosts.add(target)) return;
            toRoom(r, null, "p$promote", target.uuid);
            this.sendReady(r);
        });
        this.onRoom("p$demote", (p, r, a) -> {
            Player target = find(r.players, (String) a.get(0));
            if (p != r.host || target == null || !r.coHosts.remove(target)) return;
            toRoom(r, null, "p$demote", target.uuid);
            this.sendReady(r);
        });
        this.onRoom("p$req_accept", (p, r, a) -> {
            Player target = find(r.pending, (String) a.get(0));
            if (!r.canManage(p) || target == null) return;
            r.pending.remove(target);
            toRoom(r, null, "m$request_update", target.uuid, 0);
            this.join(r, target);
        });
        this.onRoom("p$req_decline", (p, r, a) -> {
            Player target = find(r.pending, (String) a.get(0));
            if (!r.canManage(p) || target == null) return;
            r.pending.remove(target);
            toRoom(r, null, "m$request_update", target.uuid, 1);
            send(target, "p$reject", "declined");
        });
        this.onRoom("p$req_accept_all", (p, r, a) -> {
            if (!r.canManage(p) || r.pending.isEmpty()) return;
            List<Player> accepted = new ArrayList<>(r.pending);
            r.pending.clear();
            toRoom(r, null, "m$request_update_all", accepted.stream().map(q -> q.uuid).collect(Collectors.joining(";")), 0);
            accepted.forEach(q -> this.join(r, q));
        });
        this.onRoom("p$vote", (p, r, a) -> this.vote(r, p, intValue(a.get(0))));
        this.server.start();
    }

    /**
     * Answers "GET /version" with the latest mod version as plain text: the version in the mod's
     * fabric.mod.json on this server's classpath (404 when there is none).
     */
    private static class VersionHandler extends ChannelInboundHandlerAdapter {
        @Override
        public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
            if (!(msg instanceof FullHttpRequest request) || !request.uri().equals("/version")) {
                super.channelRead(ctx, msg);
                return;
            }
            request.release();
            String version = FabricLoader.getInstance().getModContainer("pelbebex").map(mod -> mod.getMetadata().getVersion().getFriendlyString()).orElse(null);
            FullHttpResponse response = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, version == null ? HttpResponseStatus.NOT_FOUND : HttpResponseStatus.OK,
                    Unpooled.copiedBuffer(version == null ? "" : version, StandardCharsets.UTF_8));
            response.headers().set(HttpHeaderNames.CONTENT_TYPE, "text/plain; charset=UTF-8").set(HttpHeaderNames.CONTENT_LENGTH, response.content().readableBytes());
            ctx.writeAndFlush(response).addListener(ChannelFutureListener.CLOSE);
        }
    }

    /**
     * Turns a perk of PlayerPermission on for a player (by nickname), e.g.
     * setPerk("Player", "joinRequest", true); it reaches the client at its next login or m$init.
     */
    public synchronized void setPerk(String player, String perk, Object value) {
        this.perks.computeIfAbsent(player.toLowerCase(), k -> new LinkedHashMap<>()).put(perk, value);
    }

    /** The reports received with p$report, in order. */
    public List<Report> getReports() {
        return this.reports;
    }

    private void on(String event, BiConsumer<Player, List<Object>> handler) {
        this.server.addMultiTypeEventListener(event, (client, args, ack) -> {
            synchronized (this) {
                Player p = this.players.get(client.getSessionId());
                if (p != null) handler.accept(p, args.getArgs());
            }
        }, ARGS);
    }

    private interface RoomHandler {
        void handle(Player p, Room r, List<Object> args);
    }

    /** Events that only mean something from a player in a room or match. */
    private void onRoom(String event, RoomHandler handler) {
        this.on(event, (p, a) -> {
            if (p.room != null) handler.handle(p, p.room, a);
        });
    }

    private void queue(Player p, int type, String code) {
        if (p.room != null) return;
        if (type != PRIVATE) {
            p.queued = type;
            send(p, "p$queue", type, GSON.toJson(this.playerJson(p)), 0);
            Player other = this.players.values().stream().filter(q -> q != p && q.room == null && Integer.valueOf(type).equals(q.queued)).findFirst().orElse(null);
            if (other == null) return;
            Room r = new Room(type, null);
            for (Player q : Arrays.asList(other, p)) {
                q.queued = null;
                q.ready = false;
                q.room = r;
                r.players.add(q);
            }
            r.players.forEach(q -> this.sendInit(r, q));
            this.startRound(r);
        } else if (code == null) {
            String fresh;
            do fresh = RANDOM.ints(8, 0, 36).mapToObj(n -> Character.toString(Character.forDigit(n, 36))).collect(Collectors.joining()).toUpperCase();
            while (this.rooms.containsKey(fresh));
            Room r = new Room(PRIVATE, fresh);
            this.rooms.put(fresh, r);
            r.host = p;
            this.join(r, p);
        } else {
            Room r = this.rooms.get(code.toUpperCase());
            int max = r == null || r.option(12) == 0 ? ROOM_MAX_PLAYERS : Math.min(ROOM_MAX_PLAYERS, r.option(12));
            if (r == null) send(p, "p$reject", "invalid_code");
            else if (r.playing) send(p, "p$reject", "already_started");
            else if (r.players.size() >= max) send(p, "p$reject", "room_full");
            else if (r.joinRequest) {
                r.pending.add(p);
                send(p, "p$pending");
                toRoom(r, null, "m$request", GSON.toJson(this.playerJson(p)));
            } else this.join(r, p);
        }
    }

    private void join(Room r, Player p) {
        p.room = r;
        p.ready = false;
        r.players.add(p);
        this.sendInit(r, p);
        toRoom(r, p, "m$join", GSON.toJson(this.playerJson(p)));
        this.sendReady(r);
    }

    private void sendInit(Room r, Player p) {
        List<Object> args = new ArrayList<>(Arrays.asList(r.type, r.code, r.players.stream().map(this::playerJson).collect(Collectors.toList()),
                r.host == null ? NO_HOST : r.host.uuid, r.coHosts.stream().map(q -> q.uuid).collect(Collectors.joining(";")), r.key,
                r.type == PRIVATE ? ROOM_MAX_PLAYERS : 2, r.host == null ? null : this.permission(r.host),
                r.players.stream().map(q -> q.ready).collect(Collectors.toList())));
        args.addAll(r.option);
        send(p, "m$init", args.toArray());
    }

    /** Leaves the queue, a pending join request or the room. */
    private void drop(Player p) {
        p.queued = null;
        for (Room r : this.rooms.values()) {
            if (r.pending.remove(p)) toRoom(r, null, "m$request_update", p.uuid, 2);
        }
        if (p.room != null) this.leaveRoom(p, false);
    }

    private void leaveRoom(Player p, boolean kicked) {
        Room r = p.room;
        r.players.remove(p);
        r.coHosts.remove(p);
        r.votes.remove(p);
        p.room = null;
        toRoom(r, null, "m$leave", p.uuid, kicked);
        if (r.players.isEmpty()) {
            if (r.code != null) this.rooms.remove(r.code);
            r.playing = false;
            return;
        }
        // The room stays manageable: the next player becomes co-host and manages it.
        if (p == r.host && r.type == PRIVATE) {
            r.host = r.players.get(0);
            if (r.coHosts.add(r.host)) toRoom(r, null, "p$promote", r.host.uuid);
        }
        this.decide(r);
        this.sendReady(r);
    }

    private boolean canStart(Room r) {
        boolean single = Boolean.TRUE.equals(this.perks(r.host).get("privateRoomSinglePlay"));
        boolean toggle = (r.option(6) & (1 << READY_TOGGLE_BIT)) != 0;
        return r.players.size() >= (single ? 1 : 2) && (!toggle || r.players.stream().allMatch(q -> r.canManage(q) || q.ready));
    }

    private void sendReady(Room r) {
        if (r.type != PRIVATE || r.playing) return;
        boolean ready = this.canStart(r);
        r.players.stream().filter(r::canManage).forEach(q -> send(q, "m$ready", ready));
    }

    private void startRound(Room r) {
        r.playing = true;
        r.matchId = ++this.matchIds;
        r.round++;
        r.seedChanges = 0;
        r.voteType = -1;
        r.participants.clear();
        r.participants.addAll(r.players);
        r.finished.clear();
        r.startAt = 0;
        r.players.forEach(q -> q.done = q.out = false);
        toRoom(r, null, "m$countdown", this.countdownSeconds, REPLAY_RANGE);
        int round = r.round;
        this.later(this.countdownSeconds, () -> {
            if (r.playing && r.round == round) this.sendSeed(r);
        });
    }

    /** A set seed of the room options is kept; the others are new random seeds. */
    private void sendSeed(Room r) {
        r.started = false;
        r.votes.clear();
        r.players.forEach(q -> q.generated = false);
        Object[] seeds = new Object[4];
        for (int i = 0; i < 4; i++) seeds[i] = r.option.get(i) != null ? r.option.get(i) : base64(String.valueOf(RANDOM.nextLong()));
        boolean canSeedChange = r.type == PRIVATE || r.seedChanges == 0;
        boolean scoutRoute = String.valueOf(r.option.get(20)).startsWith("scout_route");
        for (Player q : r.players) {
            List<Object> args = new ArrayList<>(Arrays.asList(seeds));
            args.add("UNKNOWN");
            args.add(canSeedChange);
            if (scoutRoute) args.add(false);
            send(q, "m$seed", args.toArray());
        }
    }

    private void vote(Room r, Player p, int type) {
        if (!r.playing || !r.participants.contains(p) || (r.voteType != -1 && r.voteType != type)) return;
        if (r.voteType == -1) {
            r.voteType = type;
            r.votes.clear();
            int id = ++r.voteId;
            this.later(VOTE_SECONDS, () -> {
                if (r.voteType != type || r.voteId != id) return;
                r.voteType = -1;
                toRoom(r, null, "m$vote_cancel", type);
            });
        }
        if (!r.votes.add(p)) return;
        toRoom(r, null, "m$vote", type, p.uuid, r.votes.size());
        long active = r.players.stream().filter(q -> r.participants.contains(q) && !q.out).count();
        long needed = r.type == PRIVATE && type == 0 ? (r.option(13) == 0 ? 1 : Math.min(r.option(13), active)) : active;
        if (r.votes.size() < needed) return;
        r.voteType = -1;
        toRoom(r, null, "m$vote_confirm", type);
        if (type == 1) {
            this.end(r, null, elapsed(r));
        } else {
            r.seedChanges++;
            r.finished.clear();
            r.players.forEach(q -> q.done = q.out = false);
            this.sendSeed(r);
        }
    }

    /**
     * The round ends when enough players completed (the first completion, or the room's
     * completions count), when nobody runs any more, or when one runner is left and nobody completed.
     */
    private void decide(Room r) {
        if (!r.playing) return;
        List<Player> running = r.players.stream().filter(q -> r.participants.contains(q) && !q.done && !q.out).collect(Collectors.toList());
        int needed = r.type == PRIVATE && r.option(14) > 0 ? Math.min(r.option(14), r.participants.size()) : 1;
        Player first = r.finished.isEmpty() ? null : r.finished.get(0);
        if (r.finished.size() >= needed || running.isEmpty()) this.end(r, first, first == null ? elapsed(r) : first.igt);
        else if (first == null && running.size() == 1 && r.participants.size() > 1) this.end(r, running.get(0), elapsed(r));
    }

    private void end(Room r, Player winner, long time) {
        r.playing = false;
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("uuid", winner == null ? null : winner.uuid);
        result.put("time", time);
        List<Map<String, Object>> changes = null;
        Map<String, Integer[]> peaks = new HashMap<>();
        if (r.type == RANKED && r.participants.size() == 2) {
            changes = new ArrayList<>();
            Player a = r.participants.get(0), b = r.participants.get(1);
            int ratingA = this.elo.getOrDefault(a.uuid, BASE_ELO), ratingB = this.elo.getOrDefault(b.uuid, BASE_ELO);
            double expected = 1 / (1 + Math.pow(10, (ratingB - ratingA) / 400.0));
            int change = (int) Math.round(ELO_K * ((winner == null ? 0.5 : winner == a ? 1 : 0) - expected));
            for (Player q : r.participants) {
                int delta = q == a ? change : -change;
                int rating = (q == a ? ratingA : ratingB) + delta;
                Integer oldPeak = this.peak.get(q.uuid);
                this.elo.put(q.uuid, rating);
                this.peak.put(q.uuid, oldPeak == null ? rating : Math.max(oldPeak, rating));
                peaks.put(q.uuid, new Integer[]{oldPeak, this.peak.get(q.uuid)});
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("uuid", q.uuid);
                entry.put("change", delta);
                // A placement (no rating before) reaches the player through p$peak(null, rating) alone.
                if (oldPeak != null) changes.add(entry);
            }
        }
        for (Player q : r.players) {
            send(q, "m$end", GSON.toJson(result), changes);
            Integer[] peak = peaks.get(q.uuid);
            if (peak != null) {
                send(q, "p$peak", peak[0], peak[1]);
                send(q, "p$rank", this.rank(q.uuid));
            }
            send(q, "m$info_update", r.matchId);
        }
    }

    private Integer rank(String uuid) {
        Integer rating = this.elo.get(uuid);
        return rating == null ? null : 1 + (int) this.elo.values().stream().filter(v -> v > rating).count();
    }

    private Map<String, Object> playerJson(Player p) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("uuid", p.uuid);
        json.put("nickname", p.name);
        json.put("eloRate", this.elo.get(p.uuid));
        json.put("eloRank", this.rank(p.uuid));
        return json;
    }

    private Map<String, Object> perks(Player p) {
        return this.perks.getOrDefault(p.name.toLowerCase(), Map.of());
    }

    private String permission(Player p) {
        return GSON.toJson(this.perks(p));
    }

    private void later(int seconds, Runnable task) {
        this.timer.schedule(() -> {
            synchronized (this) {
                task.run();
            }
        }, seconds, TimeUnit.SECONDS);
    }

    private static long elapsed(Room r) {
        return r.startAt == 0 ? 0 : Math.max(0, System.currentTimeMillis() - r.startAt);
    }

    private static Player find(List<Player> list, String uuid) {
        return list.stream().filter(q -> q.uuid.equals(uuid)).findFirst().orElse(null);
    }

    private static void send(Player p, String event, Object... args) {
        p.client.sendEvent(event, args);
    }

    /** Sends to every player of the room except {@code except}. */
    private static void toRoom(Room r, Player except, String event, Object... args) {
        for (Player q : r.players) if (q != except) send(q, event, args);
    }

    private static String base64(String text) {
        return text == null || text.isEmpty() ? null : Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static int intValue(Object value) {
        return ((Number) value).intValue();
    }
}
