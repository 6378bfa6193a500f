/*
 * Keeps named room-option presets in a JSON object file, with one key per preset name and its
 * MatchOption as the value, and shows them as a selectable list. The constructor reads the file.
 * Export and import both go through put, which replaces any preset with the same name, adds the
 * new one and rewrites the whole file from the list. Delete also rewrites the file. Export and
 * import pass presets through the clipboard as a {name, option} object. Apply copies the selected
 * preset onto the current match only when this client can manage it.
 */
package com.pelbebex.client.gui.widget;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.MessageToast;
import com.pelbebex.client.gui.screen.match.MatchRoomScreen;
import com.pelbebex.client.info.match.online.MatchOption;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import net.minecraft.class_1074;
import net.minecraft.class_124;
import net.minecraft.class_2585;
import net.minecraft.class_310;
import net.minecraft.class_4280;
import net.minecraft.class_4587;

import org.apache.commons.io.FileUtils;
import org.jetbrains.annotations.Nullable;

/**
 * Saved room options by name, kept in match_presets.json under GLOBAL_PATH. Export saves the
 * current options under a name and copies the preset to the clipboard; import adds a preset copied
 * that way; apply puts the selected preset on the room, to be sent when the options close.
 */
public class MatchPresetListWidget extends class_4280<MatchPresetListWidget.MatchPresetEntry> {

    public MatchPresetListWidget(class_310 client, MatchRoomScreen screen) {
        super(client, screen.field_22789 - 80, screen.field_22790, 20, screen.field_22790 - 35, 14);
        this.method_25333(80);
        // Loading runs in the constructor, so each new widget reads the file again.
        this.load();
    }

    private static File getFile() {
        return PelbeBexClient.GLOBAL_PATH.resolve("match_presets.json").toFile();
    }

    private void load() {
        this.method_25339();
        try {
            // A missing file is not an error: no presets are read, and the first save writes the
            // file.
            if (!getFile().exists()) return;
            // The top level must be a JSON object. An array, malformed text or an unreadable file
            // lands in the catch below, which only logs.
            JsonObject json = new JsonParser().parse(FileUtils.readFileToString(getFile(), StandardCharsets.UTF_8)).getAsJsonObject();
            // Entries are added in the object's key order, and save writes them in list order, so
            // presets keep the order they were saved in.
            for (Map.Entry<String, com.google.gson.JsonElement> entry : json.entrySet()) {
                this.method_25321(new MatchPresetEntry(entry.getKey(), PelbeBexClient.GSON.fromJson(entry.getValue(), MatchOption.class)));
            }
        } catch (Exception e) {
            // Any failure, such as a bad option value partway through, stops reading, but presets
            // added before it stay in the list.
            PelbeBexClient.LOGGER.error("Failed to load match presets", e);
        }
    }

    private void save() {
        JsonObject json = new JsonObject();
        // Each preset name becomes a key. Names are unique because put removes any existing entry
        // with that name first, so no preset is lost to a duplicate key.
        for (MatchPresetEntry entry : this.method_25396()) json.add(entry.name, PelbeBexClient.GSON.toJsonTree(entry.option));
        try {
            // The whole file is rewritten on every change. A failed write is only logged, and the
            // list keeps the change even though the file may not.
            FileUtils.writeStringToFile(getFile(), PelbeBexClient.GSON.toJson(json), StandardCharsets.UTF_8);
        } catch (IOException e) {
            PelbeBexClient.LOGGER.error("Failed to save match presets", e);
        }
    }

    private void put(String name, MatchOption option) {
        // A preset with the same name is replaced, not duplicated. For example, re-exporting
        // "Speed" drops the old entry and adds the new one at the end.
        this.method_25396().removeIf(entry -> entry.name.equals(name));
        this.method_25321(new MatchPresetEntry(name, option));
        this.save();
    }

    /**
     * The trimmed name when it can name a preset (1 to 64 characters), else null.
     */
    @Nullable
    public String checkName(String name) {
        String trimmed = name.trim();
        // For example, "  fast  " gives "fast"; a blank name, or one of 65 characters after
        // trimming, gives null.
        return trimmed.isEmpty() || trimmed.length() > 64 ? null : trimmed;
    }

    public void tryExport(String name) {
        // The name is checked before the match lookup. With no online match, or with an invalid
        // name, nothing happens and no toast is shown.
        String presetName = checkName(name);
        PelbeBexClient.getOnlineMatch().ifPresent(match -> {
            if (presetName == null) return;
            MatchOption option = match.getOption().copy();
            this.put(presetName, option);
            JsonObject json = new JsonObject();
            json.addProperty("name", presetName);
            json.add("option", PelbeBexClient.GSON.toJsonTree(option));
            // The clipboard text has the same {"name", "option"} shape that tryImport reads back.
            this.field_22740.field_1774.method_1455(PelbeBexClient.GSON.toJson(json));
            this.field_22740.method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.toast.preset_exported")));
        });
    }

    public void tryImport() {
        try {
            // Any failure here falls to the catch and shows the failure toast instead of throwing:
            // text that is not a JSON object, a missing "name" (a null pointer), or an option that
            // cannot be read.
            JsonObject json = new JsonParser().parse(this.field_22740.field_1774.method_1460()).getAsJsonObject();
            String name = checkName(json.get("name").getAsString());
            MatchOption option = PelbeBexClient.GSON.fromJson(json.get("option"), MatchOption.class);
            // A blank or over-long name, or a JSON null option, is handled the same way as
            // malformed input.
            if (name == null || option == null) throw new IllegalArgumentException("no preset");
            this.put(name, option);
            this.field_22740.method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.toast.preset_imported")));
        } catch (Exception e) {
            this.field_22740.method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.toast.preset_import_failed")));
        }
    }

    public void deleteFromPresets() {
        MatchPresetEntry selected = this.method_25334();
        // Without a selection nothing is removed and nothing is saved.
        if (selected == null) return;
        this.method_25396().remove(selected);
        // The selection is cleared so it no longer refers to the removed entry.
        this.method_25313(null);
        this.save();
    }

    public void apply() {
        MatchPresetEntry selected = this.method_25334();
        if (selected == null) return;
        // Only a client that can manage the match changes its options. Without a match, or without
        // that right, nothing happens.
        PelbeBexClient.getOnlineMatch().filter(match -> match.canManage()).ifPresent(match -> match.setOption(selected.option.copy()));
    }

    public class MatchPresetEntry extends class_4280.class_4281<MatchPresetEntry> {
        private final String name;
        private final MatchOption option;

        MatchPresetEntry(String name, MatchOption option) {
            this.name = name;
            this.option = option;
        }

        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            // Clicking a row selects it and always reports the click as handled.
            method_25313(this);
            return true;
        }

        @Override
        public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            // The selected preset's name is drawn in a different text formatting from the other
            // rows.
            field_22740.field_1772.method_27517(matrices, new class_2585(name).method_27692(method_25334() == this ? class_124.field_1054 : class_124.field_1068), x + 4, y + 2, 0xFFFFFF);
        }
    }
}
