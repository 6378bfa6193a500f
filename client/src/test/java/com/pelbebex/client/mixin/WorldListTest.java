/*
 * Drives the two world-list mixins directly with class_34 entries backed by directories in a temp
 * saves folder. level creates a directory, optionally with an empty icon.png, and builds the
 * class_34 with that icon path either way. One test sorts and filters a list with the world filter
 * option on. The other runs each entry's init, timestamp and version-text hooks against a valid
 * ranked_session.json, a missing one and a cut-off one. Woven.set places the list or level in the
 * mixin's field before its hooks run.
 */
package com.pelbebex.client.mixin;

import com.llamalad7.mixinextras.sugar.ref.LocalRef;
import com.pelbebex.client.Woven;
import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.mixin.gui.MixinWorldListWidget;
import com.pelbebex.client.mixin.gui.MixinWorldListWidgetEntry;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import net.minecraft.class_2561;
import net.minecraft.class_32;
import net.minecraft.class_34;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The world list's sort, filter and match labels. */
class WorldListTest {
    @TempDir
    Path saves;

    /**
     * The icon path is passed whether or not the file was created, and the sort test expects only
     * worlds whose icon file exists to come first.
     */
    class_34 level(String name, String displayName, boolean icon) throws Exception {
        Path dir = Files.createDirectories(saves.resolve(name));
        if (icon) Files.createFile(dir.resolve("icon.png"));
        return new class_34(name, displayName, 0L, dir.resolve("icon.png").toFile());
    }

    @Test
    void iconsFirstAndFilterHidesModAndSpeedrunWorldsByBothNames() throws Exception {
        // Five worlds: no icon, an icon, a mod-style match name with an icon, a speedrun-style
        // name, and one whose directory name differs from its display name.
        class_34 plain = level("Base", "Base", false), icon = level("Zoo", "Zoo", true), match = level("pelbebex #abcdefgh1", "pelbebex #abcdefgh1", true),
                atum = level("Random Speedrun #12", "Random Speedrun #12", false), renamed = level("New World", "My Base", false);
        List<class_34> levels = new ArrayList<>(List.of(plain, atum, icon, renamed, match));
        SpeedRunOption.setOption(RankedOptions.WORLD_FILTER, true);
        MixinWorldListWidget widget = new MixinWorldListWidget(null, 200, 200, 0, 200, 36);
        // The widget's field holds the same list object that onSort then reorders in place.
        Woven.set(widget, MixinWorldListWidget.class, "field_3239", levels);
        widget.onSort(levels, null);
        // Only the two worlds with an icon file are expected in the first two places. Their order
        // between themselves is not checked, hence the sets.
        assertEquals(Set.of(icon, match), Set.copyOf(levels.subList(0, 2)));
        // With the filter on, the mod-named and speedrun-named worlds drop out, while the renamed
        // world stays because neither of its two names looks like either of those.
        List<class_34> shown = widget.onAddEntry(null, args -> levels);
        assertEquals(Set.of(plain, icon, renamed), Set.copyOf(shown));
    }

    @Test
    void entryWithSessionFileShowsMatchLabelAndOtherShowsPlainRow() throws Exception {
        class_34 played = level("pelbebex #abcdefgh1", "pelbebex #abcdefgh1", false), other = level("Base", "Base", false),
                cutOff = level("pelbebex #abcdefgh2", "pelbebex #abcdefgh2", false);
        // This session has matchId 7, playerCount 4, worldIndex 2 and the custom name Cup. The
        // second world has no file, and the third gets JSON that stops partway.
        Files.writeString(saves.resolve("pelbebex #abcdefgh1/ranked_session.json"), "{\"matchId\":7,\"playerCount\":4,\"worldIndex\":2,\"customName\":\"Cup\"}");
        Files.writeString(saves.resolve("pelbebex #abcdefgh2/ranked_session.json"), "{\"matchId\":7,");
        class_32 storage = new class_32(saves);
        // Results are stored by position so the anonymous LocalRef and the version call can write
        // into them. A row still null afterwards means the hook never set it.
        String[] row = new String[3];
        String[] version = new String[3];
        List<class_34> levels = Arrays.asList(played, other, cutOff);
        for (class_34 level : levels) {
            int i = levels.indexOf(level);
            MixinWorldListWidgetEntry entry = new MixinWorldListWidgetEntry();
            Woven.set(entry, MixinWorldListWidgetEntry.class, "field_19138", level);
            entry.onInit(null, null, level, storage, null);
            entry.wrapWorldTimeStamp(null, 0, 0, 0, 0, 0, 0, 0, false, 0f, null, new LocalRef<>() {
                public String get() {
                    return row[i];
                }

                public void set(String value) {
                    row[i] = value;
                }
            });
            // The lambda supplies "vanilla" as the wrapped version text, so rows without a usable
            // session are expected to return it unchanged.
            version[i] = entry.getVersionText(level, args -> class_2561.method_30163("vanilla")).getString();
        }
        // From matchId 7, playerCount 4 and worldIndex 2 the row is expected to read exactly this,
        // and the custom name Cup leads the version text.
        assertEquals("[#7] in Solo + 2 - World #2", row[0]);
        assertTrue(version[0].startsWith("Cup, "));
        assertNull(row[1]);
        assertEquals("vanilla", version[1]);
        // A cut-off session file leaves the row plain.
        assertNull(row[2]);
        assertEquals("vanilla", version[2]);
    }
}
