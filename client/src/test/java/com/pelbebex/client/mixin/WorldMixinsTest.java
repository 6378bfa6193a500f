/*
 * Tests world-side mixins by calling their hook methods directly. progress sets the logger's
 * generated count through Woven and returns the value the getProgressPercentage hook stores in a
 * CallbackInfoReturnable. The progress test then starts a server through ServerFixture, joins a
 * private queue, and sets WorldCreator's currentServer and running fields so the logger's reports
 * reach the match. It undoes both fields and leaves the match in a finally block. The other tests
 * collect volumes passed to a wrapped Operation, run a structure locate over an in-memory chunk
 * map, and compare loot random streams between two servers built with the same RNG seed.
 */
package com.pelbebex.client.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.ServerFixture;
import com.pelbebex.client.Woven;
import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.match.online.MatchStatus;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.mixin.inenga.MixinWorldGenerationProgressLogger;
import com.pelbebex.client.mixin.render.MixinWorldRenderer;
import com.pelbebex.client.world.SeedSeparateHelper;
import com.pelbebex.client.world.WorldCreator;
import com.pelbebex.client.world.WorldServerInfo;
import com.pelbebex.client.world.entity.PiglinBruteEntity;
import com.pelbebex.client.world.WorldCreatorTest;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1923;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_1940;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2791;
import net.minecraft.class_2794;
import net.minecraft.class_2806;
import net.minecraft.class_2818;
import net.minecraft.class_2874;
import net.minecraft.class_31;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3443;
import net.minecraft.class_3951;
import net.minecraft.class_3953;
import net.minecraft.class_3449;
import net.minecraft.class_4538;
import net.minecraft.class_47;
import net.minecraft.class_5138;
import net.minecraft.class_5285;
import net.minecraft.class_5314;
import net.minecraft.class_5363;
import net.minecraft.server.MinecraftServer;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import static com.pelbebex.client.Woven.set;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The world-side mixins: generation progress, volumes, structure locate and entity RNG. */
class WorldMixinsTest {

    static int progress(MixinWorldGenerationProgressLogger logger, int generated) throws Exception {
        set(logger, MixinWorldGenerationProgressLogger.class, "field_17469", generated);
        // The callback is made cancellable because setting a return value on a Mixin callback
        // cancels it, which a non-cancellable callback refuses.
        CallbackInfoReturnable<Integer> cir = new CallbackInfoReturnable<>("method_17672", true);
        logger.getProgressPercentage(cir);
        return cir.getReturnValue();
    }

    @Test
    void progressIsSixtyFortyThrottledAndSentClampedAt99() throws Exception {
        SpeedRunOption.setOption(RankedOptions.PRE_GENERATE_ALL_DIM, true);
        // Counts calls to the overridden method_17672 so the test can tell how many status updates
        // actually read progress.
        int[] reads = {0};
        // The three other overrides do nothing, so onUpdateStatus has no effect here beyond any
        // progress read.
        MixinWorldGenerationProgressLogger logger = new MixinWorldGenerationProgressLogger() {
            @Override
            public int method_17672() {
                return ++reads[0];
            }

            @Override
            public void method_17669(class_1923 spawnPos) {
            }

            @Override
            public void method_17670(class_1923 pos, class_2806 status) {
            }

            @Override
            public void method_3829() {
            }
        };
        set(logger, MixinWorldGenerationProgressLogger.class, "field_17468", 100);
        logger.onInitClass(11, null);
        // With 100 set in field_17468, the first 100 count for 60 and the next 100 for 40. For
        // example, 150 gives 60 + 50 % of 40 = 80, and 300 stays at 100.
        assertEquals(List.of(30, 60, 80, 100, 100), List.of(progress(logger, 50), progress(logger, 100), progress(logger, 150), progress(logger, 200), progress(logger, 300)));
        // without a match of more than 10 players, only every third status update reads the progress
        for (int i = 0; i < 7; i++) logger.onUpdateStatus(null, null, null);
        // Seven updates read at the third and sixth call, giving two reads.
        assertEquals(2, reads[0]);

        // Woven, a logger of one chunk (two with all dimensions) that has them all is at 100 %. As the logger of the
        // current server, it sends 99 in a running match each third time it logs its progress.
        ServerFixture.start();
        // Joins a private queue on the fixture server and waits until the client holds the match.
        // RUNNING is then set locally, as the sending path needs it.
        ServerFixture.socket().emit("p$queue", MatchType.PRIVATE.getID(), JSONObject.NULL);
        ServerFixture.await(() -> PelbeBexClient.getOnlineMatch().isPresent());
        OnlineMatch match = PelbeBexClient.getOnlineMatch().get();
        match.setStatus(MatchStatus.RUNNING);
        // woven is placed in the tracker's field_17474, and the tracker goes into WorldCreator
        // through a WorldServerInfo as currentServer.
        class_3951 woven = new class_3951(0);
        class_3953 tracker = new class_3953(0);
        set(tracker, class_3953.class, "field_17474", woven);
        WorldCreator creator = WorldCreator.getInstance();
        set(creator, WorldCreator.class, "currentServer", new AtomicReference<>(new WorldServerInfo("w", null, tracker)));
        set(creator, WorldCreator.class, "running", true);
        try {
            // Three rounds of method_17669 followed by method_17670 with class_2806.field_12803,
            // so the third-time send happens once.
            for (int i = 0; i < 3; i++) {
                woven.method_17669(null);
                Thread.sleep(2);
                woven.method_17670(null, class_2806.field_12803);
            }
            // the server hands p$worldgen back to the room, and the mod keeps it in the match
            ServerFixture.await(() -> match.getWorldGeneratingPlayer(PelbeBexClient.LOCAL_PLAYER) != 0);
            assertEquals(99, match.getWorldGeneratingPlayer(PelbeBexClient.LOCAL_PLAYER));
        } finally {
            set(creator, WorldCreator.class, "running", false);
            set(creator, WorldCreator.class, "currentServer", new AtomicReference<>());
            ServerFixture.socket().emit("p$leave");
            ServerFixture.await(() -> PelbeBexClient.getOnlineMatch().isEmpty());
        }
    }

    @Test
    void worldRendererScalesTheFourVolumesByTheirOptions() {
        SpeedRunOption.setOption(RankedOptions.DRAGON_DEATH_SOUND_VOLUME, 0.5f);
        SpeedRunOption.setOption(RankedOptions.END_PORTAL_FILLED_VOLUME, 0.25f);
        SpeedRunOption.setOption(RankedOptions.LEAVES_BREAK_VOLUME, 0.75f);
        SpeedRunOption.setOption(RankedOptions.DOOR_SOUND_VOLUME, 0.125f);
        List<Object> volumes = new ArrayList<>();
        // The Operation records the third-to-last argument of each wrapped call, where the hooks
        // pass the volume, and returns null as a Void operation must.
        Operation<Void> play = args -> {
            volumes.add(args[args.length - 3]);
            return null;
        };
        MixinWorldRenderer renderer = new MixinWorldRenderer();
        // Expected volumes: 0.5 and 0.25 for the first two hooks, 0.75 for field_10503's state but
        // 1 for field_10340's, and 0.125 for class_3417.field_14664 but 1 with a null sound.
        renderer.onDragonDeathSound(null, 0, 0, 0, null, null, 1f, 1f, false, play);
        renderer.onPortalFilledSound(null, 0, 0, 0, null, null, 1f, 1f, false, play);
        renderer.onLeavesBreakSound(null, null, null, null, 1f, 1f, false, play, class_2246.field_10503.method_9564());
        renderer.onLeavesBreakSound(null, null, null, null, 1f, 1f, false, play, class_2246.field_10340.method_9564());
        renderer.onDoorSound(null, null, class_3417.field_14664, null, 1f, 1f, false, play);
        renderer.onDoorSound(null, null, null, null, 1f, 1f, false, play);
        assertEquals(List.of(0.5f, 0.25f, 0.75f, 1f, 0.125f, 1f), volumes);
    }

    static class_2338 locate(class_3195<?> feature, Map<Long, class_2818> chunks) throws Exception {
        // This class_4538 answers only method_8597 and method_22342, serving chunks from the map
        // and adding an empty class_2818 for any chunk not yet present.
        class_4538 world = new class_4538() {
            public class_2874 method_8597() {
                return class_2874.OVERWORLD;
            }

            public class_2791 method_22342(int x, int z, class_2806 status) {
                // computeIfAbsent keeps one chunk object per key, so starts stored before locate
                // are found at the same coordinates.
                return chunks.computeIfAbsent(class_1923.method_8331(x, z), k -> new class_2818(new class_1923(x, z)));
            }
        };
        // spacing 8 with separation 7 puts each cell's start in its corner chunk
        return feature.method_14015(world, new class_5138(), new class_2338(224, 0, 112), 4, true, 0L, new class_5314(8, 7, 1));
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void structureLocateFindsTheNearestOfTwoStartsOrNothing() throws Exception {
        class_3195<?> feature = new class_3195<>() {
        };
        Map<Long, class_2818> chunks = new HashMap<>();
        // With no starts stored anywhere, locate returns null.
        assertNull(locate(feature, chunks));
        // The expected hit (256, 0, 128) is 16 × 16 and 8 × 16, matching the second start's 16 and
        // 8 and the nearer cell to the origin at (224, 0, 112).
        class_3449<?> far = new class_3449(feature, 0, 0, 0), near = new class_3449(feature, 16, 8, 0);
        for (class_3449<?> start : List.of(far, near)) {
            start.method_14963().add(new class_3443() {
            });
            class_2338 pos = start.method_14962();
            // >> 4 floors block coordinates to 16-block chunk coordinates, for example 256 >> 4 =
            // 16, so each start is stored in the chunk holding its method_14962 position.
            chunks.computeIfAbsent(class_1923.method_8331(pos.method_10263() >> 4, pos.method_10260() >> 4), k -> new class_2818(new class_1923(pos.method_10263() >> 4, pos.method_10260() >> 4))).method_12184(feature, start);
        }
        assertEquals(new class_2338(256, 0, 128), locate(feature, chunks));
        // After locate, the test expects method_14979 false on the near start and true on the far
        // one.
        assertFalse(near.method_14979());
        assertTrue(far.method_14979());
    }

    /**
     * Builds a class_3218 on an anonymous MinecraftServer whose method_3823 returns true, using
     * WorldCreatorTest's options with the given RNG seed set through SeedSeparateHelper.
     */
    static class_3218 world(long rngSeed) throws Exception {
        class_5285 options = WorldCreatorTest.options();
        ((SeedSeparateHelper) options).ss$setRNGSeed(rngSeed);
        class_31 properties = new class_31(new class_1940("w", null, false, null, false, new class_1928(), null), options, null);
        MinecraftServer server = new MinecraftServer(null, null, null, properties, null, null, null, null, null, null) {
            protected boolean method_3823() {
                return true;
            }
        };
        return new class_3218(server, class_1937.field_25179, new class_5363(class_2874.OVERWORLD, new class_2794()));
    }

    /** A LivingEntity of that type, drawing from its loot table's stream. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static Random drop(class_1299<?> type, class_3218 world) throws Exception {
        class_1309 entity = new class_1309((class_1299) type, world) {
        };
        // Woven.call runs the mixin's modifyBuilder with false on a fresh builder, and the Random
        // is then taken from the built result.
        class_47.class_48 builder = (class_47.class_48) Woven.call(entity, "modifyBuilder", new class_47.class_48(world), false);
        return builder.method_309().method_294();
    }

    @Test
    void dropsDrawOneStreamPerTypeSoWorldsWithOneRngSeedDropAlike() throws Exception {
        class_3218 first = world(42L), second = world(42L);
        // The same type on the same world must give the same Random object, and another type must
        // give a different one.
        Random brute = drop(PiglinBruteEntity.TYPE, first);
        assertSame(brute, drop(PiglinBruteEntity.TYPE, first));
        assertNotSame(brute, drop(class_1299.field_6097, first));
        // The same type on a second world with seed 42 gives a different object, yet its first
        // nextLong matches, so both streams start alike.
        Random other = drop(PiglinBruteEntity.TYPE, second);
        assertNotSame(brute, other);
        assertEquals(brute.nextLong(), other.nextLong());
    }
}
