/*
 * Tests the WorldCreator side. It reads WorldCreatorBuilder's results back through Woven.field and
 * checks that separate nether, end and RNG seeds pass through SeedSeparateHelper from class_5285
 * to what method_29573 returns. It also checks how the seed dialog's text becomes seeds when
 * class_525 creates a level, and which saves deleteOldWorlds removes. options is public and static
 * because WorldMixinsTest builds its worlds from it too.
 */
package com.pelbebex.client.world;

import com.pelbebex.client.Woven;
import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.gui.widget.WorldSeedDialog;
import com.pelbebex.client.utils.ClientUtils;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_1928;
import net.minecraft.class_1934;
import net.minecraft.class_310;
import net.minecraft.class_525;
import net.minecraft.class_5285;

import org.junit.jupiter.api.Test;

import static com.pelbebex.client.Woven.field;
import static org.junit.jupiter.api.Assertions.assertEquals;

/** The match world's own logic, old worlds and the seed dialog. */
public class WorldCreatorTest {

    public static class_5285 options() throws Exception {
        // Returns a new object on each call, so seed setters used in one test never touch another
        // test's options.
        return new class_5285(1L, true, false, null);
    }

    @Test
    @SuppressWarnings("unchecked")
    void matchBuilderGivesCreatorWithSeedsFlagsAndQueue() throws Exception {
        List<String> rules = new ArrayList<>();
        WorldCreator creator = new WorldCreatorBuilder(1L, 2L).setTheEndSeed(3L).setRNGSeed(4L)
                .setHardcore(true).addGameRulesConsumer(r -> rules.add("a")).addGameRulesConsumer(r -> rules.add("b"))
                .setQueueSettings(2, 3).setAllowCommands(true).build();
        List<Object> values = new ArrayList<>();
        // The fields are read by name in this order to match the expected list below.
        for (String name : new String[]{"overworldSeed", "netherSeed", "theEndSeed", "rngSeed", "serverCount", "queuePriority", "hardcore", "allowCommands", "spectate"})
            values.add(field(creator, WorldCreator.class, name));
        // Seeds 1 to 4 come from the constructor and setters, serverCount 2 and queuePriority 3
        // from setQueueSettings(2, 3), and hardcore and allowCommands are true while spectate
        // defaults to false.
        assertEquals(Arrays.asList(1L, 2L, 3L, 4L, 2, 3, true, true, false), values);
        ((Consumer<class_1928>) field(creator, WorldCreator.class, "gameRulesConsumer")).accept(null);
        assertEquals(List.of("a", "b"), rules);
        // callbacks left unset run as no-ops
        ((Runnable) field(creator, WorldCreator.class, "beforeReset")).run();
        ((WorldCreator.DataPacksModifier) field(creator, WorldCreator.class, "dataPacksModifier")).modify(new ArrayList<>(), new ArrayList<>());
        ((Consumer<WorldCreator>) field(creator, WorldCreator.class, "beforeJoin")).accept(creator);

        // spectate is expected to set defaultGameMode to class_1934.field_9219 as well as the
        // spectate flag.
        WorldCreator spectator = new WorldCreatorBuilder(1L, 2L).spectate().setAllowCommands(false).build();
        assertEquals(Arrays.asList(true, false, class_1934.field_9219),
                Arrays.asList(field(spectator, WorldCreator.class, "spectate"), field(spectator, WorldCreator.class, "allowCommands"), field(spectator, WorldCreator.class, "defaultGameMode")));
    }

    @Test
    void separateSeedsReachTheOptionsGivenToTheLevel() throws Exception {
        class_5285 options = options();
        ((SeedSeparateHelper) options).ss$setNetherSeed(2L);
        ((SeedSeparateHelper) options).ss$setTheEndSeed(3L);
        ((SeedSeparateHelper) options).ss$setRNGSeed(4L);
        // The object method_29573 returns is expected to carry the nether, end and RNG seeds 2, 3
        // and 4 set on the options.
        SeedSeparateHelper level = (SeedSeparateHelper) options.method_29573(null);
        assertEquals(List.of(2L, 3L, 4L), List.of(level.ss$getNetherSeed(), level.ss$getTheEndSeed(), level.ss$getRNGSeed()));
    }

    @Test
    void seedDialogWritesSeparateSeedsAndBlankGivesZero() throws Exception {
        class_525 screen = new class_525(null);
        WorldSeedDialog dialog = ((WorldSeedDialog.Getter) screen).ranked$get();
        // Three kinds of input: a number, a blank string and plain text.
        dialog.setNetherSeed("123");
        dialog.setTheEndSeed("  ");
        dialog.setRNGSeed("abc");
        class_5285 options = options();
        // Woven.call invokes the screen's onCreateLevel hook directly on the given options.
        Woven.call(screen, "onCreateLevel", options);
        SeedSeparateHelper seeds = (SeedSeparateHelper) options;
        // "123" parses to 123, whitespace only gives 0, and "abc" gives whatever
        // ClientUtils.getSeedFromString returns for it.
        assertEquals(List.of(123L, 0L, ClientUtils.getSeedFromString("abc")), List.of(seeds.ss$getNetherSeed(), seeds.ss$getTheEndSeed(), seeds.ss$getRNGSeed()));
    }

    @Test
    void deleteOldWorldsKeepsMaxSaveOfModWorldsOnly() throws Exception {
        Path saves = class_310.method_1551().method_1586().method_19636();
        // Four mod names with eight-letter suffixes, one with "#short", and one plain name. The
        // expected result keeps the last two.
        List<String> names = List.of("pelbebex #aaaaaaaa1", "pelbebex #aaaaaaaa2", "pelbebex #aaaaaaaa3", "pelbebex #aaaaaaaa4", "pelbebex #short", "My World");
        for (int i = 0; i < names.size(); i++) {
            File dir = Files.createDirectories(saves.resolve(names.get(i))).toFile();
            // Modification times rise 1 000 000 ms apart, making aaaaaaaa1 the oldest and
            // aaaaaaaa4 the newest of the four.
            dir.setLastModified(1_000_000L * (i + 1));
        }
        // as on a first start, the list of mod worlds is read from the saves, where match worlds made by
        // other tests are newer than these: two of these four are over the limit
        ((List<?>) field(null, WorldCreator.class, "CURRENT_WORLD_STACK")).clear();
        // Counts matching worlds not made by this test, all newer than these four.
        long newer = Arrays.stream(saves.toFile().list()).filter(n -> WorldCreator.WORLD_NAME_REGEX.matcher(n).find() && !names.contains(n)).count();
        // The limit is that count plus 2. For example, with 3 other match worlds the limit is 5,
        // so aaaaaaaa1 and aaaaaaaa2, the two oldest, are removed.
        SpeedRunOption.setOption(RankedOptions.WORLD_MAX_SAVE, (int) newer + 2);
        // deleteOldWorlds is private and static, so it is called through reflection with a null
        // receiver.
        Method delete = WorldCreator.class.getDeclaredMethod("deleteOldWorlds");
        delete.setAccessible(true);
        delete.invoke(null);
        // The test polls for up to 100 × 50 ms = 5 s for aaaaaaaa2's directory to disappear before
        // listing the saves.
        for (int i = 0; i < 100 && Files.exists(saves.resolve(names.get(1))); i++) Thread.sleep(50);
        List<String> left = new ArrayList<>(Arrays.asList(saves.toFile().list()));
        // Only this test's names are kept and sorted, so other tests' worlds do not affect the
        // comparison.
        left.retainAll(names);
        left.sort(null);
        assertEquals(List.of("My World", "pelbebex #aaaaaaaa3", "pelbebex #aaaaaaaa4", "pelbebex #short"), left);
    }
}
