/*
 * Changes how method_2750 rebuilds the level list, in three steps. The Collections.sort call is
 * replaced so that levels whose method_27020() target exists come first. The list read to add
 * entries can be filtered to drop generated or default-named levels. After the rebuild,
 * method_25307 is called with method_25341(). The filter starts from the WORLD_FILTER option and
 * can be switched later through ranked$setWorldFilter.
 */
package com.pelbebex.client.mixin.gui;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.interf.AccessorWorldListWidget;
import com.pelbebex.client.world.WorldCreator;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import net.minecraft.class_1074;
import net.minecraft.class_310;
import net.minecraft.class_34;
import net.minecraft.class_364;
import net.minecraft.class_4280;
import net.minecraft.class_528;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_528.class)
public class MixinWorldListWidget extends class_4280<class_528.class_4272> implements AccessorWorldListWidget {

    @Shadow
    @Nullable
    private List<class_34> field_3239;
    @Unique
    private static final Pattern ATUM_WORLD_NAME_REGEX = Pattern.compile("(Random|Set) Speedrun #(\\d*)");
    /**
     * Read once when the instance is created, so later option changes only apply through
     * ranked$setWorldFilter.
     */
    @Unique
    private boolean worldFilter = SpeedRunOption.getOption(RankedOptions.WORLD_FILTER);
    /**
     * Holds, per level object, whether its method_27020() target existed when first checked;
     * nothing in this class removes entries.
     */
    @Unique
    private final Map<class_34, Boolean> iconExistMap = new HashMap<>();

    public MixinWorldListWidget(class_310 minecraftClient, int width, int height, int top, int bottom, int itemHeight) {
        super(minecraftClient, width, height, top, bottom, itemHeight);
    }

    @Override
    public void ranked$setWorldFilter(boolean filter) {
        this.worldFilter = filter;
    }

    @WrapOperation(method = "method_2750", at = @At(value = "INVOKE", target = "Ljava/util/Collections;sort(Ljava/util/List;)V"))
    public void onSort(List<class_34> list, Operation<Void> original) {
        // The exists() file check runs once per level here, not on every comparison; a reloaded
        // list brings new level objects, which are checked again.
        if (!iconExistMap.keySet().containsAll(list)) {
            assert field_3239 != null;
            // The whole field_3239 list is rechecked, not just the new levels, so every level in
            // it gets a fresh entry.
            for (class_34 level : field_3239) {
                iconExistMap.put(level, level.method_27020().exists());
            }
        }
        // Make world with icon first
        list.sort((o1, o2) -> {
            // Levels in the same group keep the method_251 order. Otherwise the arguments are
            // reversed so true sorts first: icon A against no-icon B gives Boolean.compare(false,
            // true) = -1, so A comes before B.
            if (Objects.equals(iconExistMap.get(o1), iconExistMap.get(o2))) {
                return o1.method_251(o2);
            }
            return Boolean.compare(iconExistMap.get(o2), iconExistMap.get(o1));
        });
    }

    @WrapOperation(method = "method_2750", at = @At(value = "FIELD", target = "Lnet/minecraft/class_528;field_3239:Ljava/util/List;", ordinal = 4))
    public List<class_34> onAddEntry(class_528 instance, Operation<List<class_34>> original) {
        // With the filter off, the original list is returned unchanged.
        if (!this.worldFilter) return original.call(instance);

        final String defaultNewWorldName = "New World"; // Singleplayer world default name

        // The translated default name is checked as well as the fixed English one.
        String langNewWorldName = class_1074.method_4662("selectWorld.newWorld");

        // A level is dropped only when both method_248() and method_252() match the same test. For
        // example, a level with both names "Random Speedrun #12" is hidden, but one renamed to "My
        // run" keeps it. find() matches anywhere in the name, while the new-world tests need a
        // prefix.
        return original.call(instance).stream()
                .filter(level -> (!WorldCreator.WORLD_NAME_REGEX.matcher(level.method_248()).find() ||
                        !WorldCreator.WORLD_NAME_REGEX.matcher(level.method_252()).find()) && (!ATUM_WORLD_NAME_REGEX.matcher(level.method_248()).find() ||
                        !ATUM_WORLD_NAME_REGEX.matcher(level.method_252()).find()) && (!level.method_248().startsWith(defaultNewWorldName) ||
                        !level.method_252().startsWith(defaultNewWorldName)) && (!level.method_248().startsWith(langNewWorldName) ||
                        !level.method_252().startsWith(langNewWorldName)))
                .collect(Collectors.toList());
    }

    @Inject(method = "method_2750", at = @At("TAIL"))
    public void onFilter(Supplier<String> supplier, boolean load, CallbackInfo ci) {
        // Runs after all entries for the new list have been added.
        method_25307(method_25341());
    }

    @Nullable
    public class_364 method_25399() {
        return super.method_25336();
    }
}
