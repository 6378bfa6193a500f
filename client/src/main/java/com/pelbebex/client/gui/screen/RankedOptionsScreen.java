/*
 * Builds a scrollable settings screen: method_25426 adds a back button and fills one
 * QueUICategoryListWidget with option rows, each either a link that opens another screen or a URL,
 * or a row holding a toggle, a cycling button or a slider. Controls read and write their setting
 * through getter and setter lambdas, mostly on SpeedRunOption keys from RankedOptions. Scroll and
 * drag events reach the list before the superclass, and method_25394 paints background, list,
 * title, then the superclass. The dragon breath slider's play() and method_25393 share
 * dragonBreathSoundTick: play() loads it, and each method_25393 call spends one tick replaying the
 * sound.
 */
package com.pelbebex.client.gui.screen;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.compatible.CompatibleWorker;
import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.discord.DiscordGameSDK;
import com.pelbebex.client.gui.RankedScreenTexts;
import com.pelbebex.client.gui.screen.keybinding.KeyBindingScreen;
import com.pelbebex.client.gui.widget.options.SoundOptionSliderWidget;
import com.pelbebex.client.utils.ClientUtils;
import com.pelbebex.client.utils.EnumUtils;
import com.pelbebex.queui.gui.overlay.TooltipOverlay;
import com.pelbebex.queui.gui.widget.QueUIButtonWidget;
import com.pelbebex.queui.gui.widget.QueUICategoryListWidget;
import com.pelbebex.queui.gui.widget.QueUISliderWidget;
import com.pelbebex.queui.gui.widget.QueUIToggleButtonWidget;
import com.redlimerl.speedrunigt.gui.screen.TimerCustomizeScreen;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1074;
import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4189;
import net.minecraft.class_429;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5250;

/**
 * close() and openScreen(...), which the rows call, are not declared here and so are inherited
 * from RankedScreen or above it. The parent screen reaches RankedScreen through the constructor.
 * Beyond that, the class keeps only two fields: the list widget and the breath preview counter.
 */
public class RankedOptionsScreen extends RankedScreen {

    /**
     * Gets a fresh widget each time method_25426 runs, which replaces the previous one in this
     * field. The scroll, drag and draw overrides use it without a null check, so they rely on
     * method_25426 having run at least once. Before that they would throw NullPointerException.
     */
    private QueUICategoryListWidget listWidget;
    /**
     * Counts the remaining method_25393 calls during which the breath sound is replayed. 0 means
     * idle. The breath slider's play() sets it to 40, and method_25393 lowers it by one per call
     * only while it is above 0, so this class never drives it negative. As an instance field, it
     * is written by the anonymous slider subclass through the enclosing screen.
     */
    private int dragonBreathSoundTick = 0;

    /**
     * The title is a class_2588 built from the key projectelo.button.settings and passed with
     * parent to RankedScreen. No widgets are built here; all of them come from method_25426.
     */
    public RankedOptionsScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.button.settings"));
    }

    /**
     * Rebuilds everything on each run: a new back button, a new option array and a new list
     * widget. Labels and toggle states come from suppliers handed to the widgets. Several values,
     * though, are fixed at build time: each setActive flag, the DiscordGameSDK warning
     * description, whether the standardsettings row exists, and every setVolumeMultiplier factor,
     * which reads the current method_1630 result once. Changing any of these shows only after the
     * next run. The sync chunk writes row writes field_25623 on class_310.method_1551().field_1690
     * directly instead of going through SpeedRunOption.
     */
    @Override
    protected void method_25426() {
        // Back button at x 9, y 5, 20 by 20, labelled with an arrow glyph; pressing it calls the
        // inherited close(). It is added through method_25411, unlike the list, which this class
        // draws and feeds events to by hand further down.
        this.method_25411(new QueUIButtonWidget(9, 5, 20, 20).setText("◀").setOnPress(button -> close()));

        // Shared by every row that calls setTooltipBuilder. The lambda reads this.field_22790 and
        // this.field_22789 each time it is applied, not when it is created, so it uses the sizes
        // current at that moment. With field_22789 = 427 the wrap width is (int) (427 * 0.8) =
        // (int) 341.6 = 341, and the tooltip is placed at x 0 with y equal to field_22790.
        Function<TooltipOverlay.Builder, TooltipOverlay.Builder> tooltipBuilder = builder -> builder.setPosition(0, this.field_22790)
                .setWrapWidth((int) (this.field_22789 * 0.8));

        // Rows reach the list in array order, and the first five have no setCategory. Toggles take
        // a getter and a setter. Several negate a HIDE_ or DISABLE_ option in the getter and
        // negate back in the setter, so a toggle showing on or show stores false. Cycling buttons
        // store EnumUtils.next(current) or current.next(). The standardsettings slot is null when
        // that mod id is not loaded, and its setter ignores value and flips
        // shouldResetStandardSettings(). The two forfeit toggles are active only when
        // getOnlineMatch() is empty or its match status is not playing.
        QueUICategoryListWidget.Option[] options = new QueUICategoryListWidget.Option[]{

                new QueUICategoryListWidget.Option(class_1074.method_4662("projectelo.button.info_and_credits") + "...")
                        .setOnClick(() -> openScreen(new ModInfoScreen(this))),
                new QueUICategoryListWidget.Option(class_1074.method_4662("projectelo.option.gui_language"))
                        .setOnClick(() -> openScreen(new ModOptionLanguageScreen(this))).setTooltip(class_1074.method_4662("projectelo.option.gui_language.description")).setTooltipBuilder(tooltipBuilder),
                new QueUICategoryListWidget.Option(class_1074.method_4662("projectelo.button.vailla_options") + "...")
                        .setOnClick(() -> openScreen(new class_429(this, class_310.method_1551().field_1690))),
                new QueUICategoryListWidget.Option(class_1074.method_4662("projectelo.button.ranked_controls") + " (" + class_1074.method_4662("projectelo.button.keybindings") + ")...")
                        .setOnClick(() -> openScreen(new KeyBindingScreen(this))),
                new QueUICategoryListWidget.Option(class_1074.method_4662("projectelo.button.status_page") + "...")
                        .setTooltip(new class_2588("projectelo.tooltip.click_to_open_url").method_27693(": ").method_10852(new class_2585("https://status.game-service.example/").method_27692(class_124.field_1054)))
                        .setOnClick(() -> class_156.method_668().method_670("https://status.game-service.example")),
                FabricLoader.getInstance().isModLoaded("standardsettings")
                        ? new QueUICategoryListWidget.Option(class_1074.method_4662("projectelo.option.enable_standard_settings") + " (StandardSettings)")
                        .setCategory(class_1074.method_4662("projectelo.option_category.general"))
                        .setTooltip(new class_2588("projectelo.option.enable_standard_settings.description")).setTooltipBuilder(tooltipBuilder)
                        .setElement(new QueUIToggleButtonWidget(0, 0, 40, 20)
                                .setOnOffMessage(RankedScreenTexts.ON.text().method_10862(QueUIToggleButtonWidget.ON_TEXT.method_10866()), RankedScreenTexts.OFF.text().method_10862(QueUIToggleButtonWidget.OFF_TEXT.method_10866()))
                                .setToggleUpdater(CompatibleWorker::shouldResetStandardSettings, value -> CompatibleWorker.setResetStandardSettings(!CompatibleWorker.shouldResetStandardSettings())))
                        : null,
                new QueUICategoryListWidget.Option(class_1074.method_4662("projectelo.option.enable_discord_rpc"))
                        .setCategory(class_1074.method_4662("projectelo.option_category.general"))
                        .setDescription(!DiscordGameSDK.instance.isSupport() ? ((Supplier<class_5250>) () -> new class_2588("projectelo.warning.not_available_device_java_outdated", 16).method_27692(class_124.field_1061)) : !DiscordGameSDK.instance.hasDiscord() ? ((Supplier<class_5250>) () -> new class_2588("projectelo.warning.not_available_device").method_27692(class_124.field_1061)) : null)
                        .setTooltip(new class_2588("projectelo.option.enable_discord_rpc.description")).setTooltipBuilder(tooltipBuilder)
                        .setElement(new QueUIToggleButtonWidget(0, 0, 40, 20)
                                .setOnOffMessage(new class_2588("projectelo.button.show").method_10862(QueUIToggleButtonWidget.ON_TEXT.method_10866()), new class_2588("projectelo.button.hide").method_10862(QueUIToggleButtonWidget.OFF_TEXT.method_10866()))
                                .setToggleUpdater(() -> SpeedRunOption.getOption(RankedOptions.ENABLE_DISCORD_RPC), value -> {
                                    // Stores the new value before calling DiscordGameSDK.instance,
                                    // so the saved option already matches the toggle even if the
                                    // call that follows throws. The toggle's active flag is
                                    // isSupport() read at build time. The row description picks
                                    // the java-outdated warning (built with argument 16) when
                                    // isSupport() is false, otherwise the not-available warning
                                    // when hasDiscord() is false, otherwise no description.
                                    SpeedRunOption.setOption(RankedOptions.ENABLE_DISCORD_RPC, value);
                                    // true calls enableRichPresence() and false calls
                                    // disableRichPresence(). Exactly one of the two runs on each
                                    // call of this setter.
                                    if (value) DiscordGameSDK.instance.enableRichPresence();
                                    else DiscordGameSDK.instance.disableRichPresence();
                                }).setActive(DiscordGameSDK.instance.isSupport())),
                new QueUICategoryListWidget.Option(class_1074.method_4662("projectelo.option.public_stream_platform"))
                        .setCategory(class_1074.method_4662("projectelo.option_category.general"))
                        .setTooltip(new class_2588("projectelo.option.public_stream_platform.description")).setTooltipBuilder(tooltipBuilder)
                        .setElement(new QueUIButtonWidget(0, 0, 60, 20).setText(() -> SpeedRunOption.getOption(RankedOptions.PUBLIC_STREAM_PLATFORM).getText())
                                .setOnPress(button -> SpeedRunOption.setOption(RankedOptions.PUBLIC_STREAM_PLATFORM, SpeedRunOption.getOption(RankedOptions.PUBLIC_STREAM_PLATFORM).next()))
                        ),
                new QueUICategoryListWidget.Option(class_1074.method_4662("projectelo.option.edit_match_live_hud") + "...")
                        .setCategory(class_1074.method_4662("projectelo.option_category.interface"))
                        .setOnClick(() -> openScreen(new LiveMatchGuiEditScreen(this))),
                new QueUICategoryListWidget.Option(class_1074.method_4662("speedrunigt.option.timer_position") + "...")
                        .setCategory(class_1074.method_4662("projectelo.option_category.interface"))
                        .setOnClick(() -> openScreen(new TimerCustomizeScreen(this))),
                new QueUICategoryListWidget.Option(class_1074.method_4662("projectelo.option.gui_background_type"))
                        .setCategory(class_1074.method_4662("projectelo.option_category.interface"))
                        .setTooltip(new class_2588("projectelo.option.gui_background_type.description")).setTooltipBuilder(tooltipBuilder)
                        .setElement(new QueUIButtonWidget(0, 0, 60, 20)
                                .setText(() -> new class_2588("projectelo.option.gui_background_type." + SpeedRunOption.getOption(RankedOptions.GUI_BACKGROUND_TYPE).name().toLowerCase(Locale.ROOT)))
                                .setOnPress(button -> SpeedRunOption.setOption(RankedOptions.GUI_BACKGROUND_TYPE, EnumUtils.next(SpeedRunOption.getOption(RankedOptions.GUI_BACKGROUND_TYPE))))),
                new QueUICategoryListWidget.Option(class_1074.method_4662("projectelo.option.transition_type"))
                        .setCategory(class_1074.method_4662("projectelo.option_category.interface"))
                        .setTooltip(new class_2588("projectelo.option.transition_type.description")).setTooltipBuilder(tooltipBuilder)
                        .setElement(new QueUIButtonWidget(0, 0, 80, 20)
                                .setText(() -> SpeedRunOption.getOption(RankedOptions.TRANSITION_SCREEN_TYPE).getText())
                                .setOnPress(button -> SpeedRunOption.setOption(RankedOptions.TRANSITION_SCREEN_TYPE, EnumUtils.next(SpeedRunOption.getOption(RankedOptions.TRANSITION_SCREEN_TYPE))))),
                new QueUICategoryListWidget.Option(class_1074.method_4662("projectelo.option.hide_flags_from_leaderboard"))
                        .setCategory(class_1074.method_4662("projectelo.option_category.interface"))
                        .setTooltip(class_1074.method_4662("projectelo.option.hide_flags_from_leaderboard.description")).setTooltipBuilder(tooltipBuilder)
                        .setElement(new QueUIToggleButtonWidget(0, 0, 40, 20)
                                .setOnOffMessage(new class_2588("projectelo.button.show").method_10862(QueUIToggleButtonWidget.ON_TEXT.method_10866()), new class_2588("projectelo.button.hide").method_10862(QueUIToggleButtonWidget.OFF_TEXT.method_10866()))
                                .setToggleUpdater(() -> !SpeedRunOption.getOption(RankedOptions.HIDE_FLAGS_FROM_LEADERBOARD), value -> SpeedRunOption.setOption(RankedOptions.HIDE_FLAGS_FROM_LEADERBOARD, !value))),
                new QueUICategoryListWidget.Option(class_1074.method_4662("projectelo.option.reset_timer_world_reset"))
                        .setCategory(class_1074.method_4662("projectelo.option_category.interface"))
                        .setTooltip(class_1074.method_4662("projectelo.option.reset_timer_world_reset.description")).setTooltipBuilder(tooltipBuilder)
                        .setElement(new QueUIToggleButtonWidget(0, 0, 40, 20)
                                .setOnOffMessage(RankedScreenTexts.ON.text().method_10862(QueUIToggleButtonWidget.ON_TEXT.method_10866()), RankedScreenTexts.OFF.text().method_10862(QueUIToggleButtonWidget.OFF_TEXT.method_10866()))
                                .setToggleUpdater(() -> SpeedRunOption.getOption(RankedOptions.IGT_RESET_WORLD_RESET), value -> SpeedRunOption.setOption(RankedOptions.IGT_RESET_WORLD_RESET, value))),
                new QueUICategoryListWidget.Option(class_1074.method_4662("projectelo.queue_type.matchmaking"))
                        .setCategory(class_1074.method_4662("projectelo.option_category.matchmaking"))
                        .setTooltip(new class_2588("projectelo.queue_type.matchmaking.description")).setTooltipBuilder(tooltipBuilder)
                        .setElement(new QueUIButtonWidget(0, 0, 60, 20)
                                .setText(() -> SpeedRunOption.getOption(RankedOptions.MATCH_QUEUE_TYPE).getText())
                                .setOnPress(button -> SpeedRunOption.setOption(RankedOptions.MATCH_QUEUE_TYPE, EnumUtils.next(SpeedRunOption.getOption(RankedOptions.MATCH_QUEUE_TYPE))))),
                new QueUICategoryListWidget.Option(class_1074.method_4662("projectelo.option.unlimited_casual_queue"))
                        .setCategory(class_1074.method_4662("projectelo.option_category.matchmaking"))
                        .setTooltip(new class_2588("projectelo.option.unlimited_casual_queue.description")).setTooltipBuilder(tooltipBuilder)
                        .setElement(new QueUIToggleButtonWidget(0, 0, 40, 20)
                                .setOnOffMessage(RankedScreenTexts.ON.text().method_10862(QueUIToggleButtonWidget.ON_TEXT.method_10866()), RankedScreenTexts.OFF.text().method_10862(QueUIToggleButtonWidget.OFF_TEXT.method_10866()))
                                .setToggleUpdater(() -> SpeedRunOption.getOption(RankedOptions.UNLIMITED_CASUAL_QUEUE), value -> SpeedRunOption.setOption(RankedOptions.UNLIMITED_CASUAL_QUEUE, value))),
                new QueUICategoryListWidget.Option(class_1074.method_4662("projectelo.option.beginner_mode_casual"))
                        .setCategory(class_1074.method_4662("projectelo.option_category.matchmaking"))
                        .setTooltip(new class_2588("projectelo.option.beginner_mode_casual.description")).setTooltipBuilder(tooltipBuilder)
                        .setElement(new QueUIToggleButtonWidget(0, 0, 40, 20)
                                .setOnOffMessage(RankedScreenTexts.ON.text().method_10862(QueUIToggleButtonWidget.ON_TEXT.method_10866()), RankedScreenTexts.OFF.text().method_10862(QueUIToggleButtonWidget.OFF_TEXT.method_10866()))
                                .setToggleUpdater(() -> SpeedRunOption.getOption(RankedOptions.BEGINNER_MODE_CASUAL), value -> SpeedRunOption.setOption(RankedOptions.BEGINNER_MODE_CASUAL, value))),
                new QueUICategoryListWidget.Option(class_1074.method_4662("projectelo.option.ranked_bot_casual"))
                        .setCategory(class_1074.method_4662("projectelo.option_category.matchmaking"))
                        .setTooltip(new class_2588("projectelo.option.ranked_bot_casual.description")).setTooltipBuilder(tooltipBuilder)
                        .setElement(new QueUIToggleButtonWidget(0, 0, 40, 20)
                                .setOnOffMessage(RankedScreenTexts.ON.text().method_10862(QueUIToggleButtonWidget.ON_TEXT.method_10866()), RankedScreenTexts.OFF.text().method_10862(QueUIToggleButtonWidget.OFF_TEXT.method_10866()))
                                .setToggleUpdater(() -> SpeedRunOption.getOption(RankedOptions.BOT_QUEUE_CASUAL), value -> SpeedRunOption.setOption(RankedOptions.BOT_QUEUE_CASUAL, value))),
                new QueUICategoryListWidget.Option(class_1074.method_4662("projectelo.option.ranked_bot_difficulty"))
                        .setCategory(class_1074.method_4662("projectelo.option_category.matchmaking"))
                        .setElement(new QueUIButtonWidget(0, 0, 60, 20)
                                .setText(() -> SpeedRunOption.getOption(RankedOptions.BOT_QUEUE_CASUAL_LEVEL).getText())
                                .setOnPress(button -> SpeedRunOption.setOption(RankedOptions.BOT_QUEUE_CASUAL_LEVEL, EnumUtils.next(SpeedRunOption.getOption(RankedOptions.BOT_QUEUE_CASUAL_LEVEL))))),
                new QueUICategoryListWidget.Option(class_1074.method_4662("projectelo.option.chat_available"))
                        .setCategory(class_1074.method_4662("projectelo.option_category.gameplay"))
                        .setElement(new QueUIToggleButtonWidget(0, 0, 40, 20)
                                .setOnOffMessage(RankedScreenTexts.ON.text().method_10862(QueUIToggleButtonWidget.ON_TEXT.method_10866()), RankedScreenTexts.OFF.text().method_10862(QueUIToggleButtonWidget.OFF_TEXT.method_10866()))
                                .setToggleUpdater(() -> SpeedRunOption.getOption(RankedOptions.MATCH_LIVE_CHAT_AVAILABLE), value -> SpeedRunOption.setOption(RankedOptions.MATCH_LIVE_CHAT_AVAILABLE, value))),
                new QueUICategoryListWidget.Option(class_1074.method_4662("projectelo.option.chat_available_private"))
                        .setCategory(class_1074.method_4662("projectelo.option_category.gameplay"))
                        .setTooltip(class_1074.method_4662("projectelo.option.chat_available_private.description")).setTooltipBuilder(tooltipBuilder)
                        .setElement(new QueUIToggleButtonWidget(0, 0, 40, 20)
                                .setOnOffMessage(RankedScreenTexts.ON.text().method_10862(QueUIToggleButtonWidget.ON_TEXT.method_10866()), RankedScreenTexts.OFF.text().method_10862(QueUIToggleButtonWidget.OFF_TEXT.method_10866()))
                                .setToggleUpdater(() -> SpeedRunOption.getOption(RankedOptions.PRIVATE_ROOM_CHAT_AVAILABLE), value -> SpeedRunOption.setOption(RankedOptions.PRIVATE_ROOM_CHAT_AVAILABLE, value))),
                new QueUICategoryListWidget.Option(class_1074.method_4662("projectelo.option.chat_filter"))
                        .setCategory(class_1074.method_4662("projectelo.option_category.gameplay"))
                        .setTooltip(class_1074.method_4662("projectelo.option.chat_filter.description")).setTooltipBuilder(tooltipBuilder)
                        .setElement(new QueUIToggleButtonWidget(0, 0, 40, 20)
                                .setOnOffMessage(RankedScreenTexts.ON.text().method_10862(QueUIToggleButtonWidget.ON_TEXT.method_10866()), RankedScreenTexts.OFF.text().method_10862(QueUIToggleButtonWidget.OFF_TEXT.method_10866()))
                                .setToggleUpdater(() -> SpeedRunOption.getOption(RankedOptions.FILTER_CHAT), value -> SpeedRunOption.setOption(RankedOptions.FILTER_CHAT, value))),
                new QueUICategoryListWidget.Option(class_1074.method_4662("projectelo.option.hide_profile"))
                        .setCategory(class_1074.method_4662("projectelo.option_category.gameplay"))
                        .setDescription(new class_2588("projectelo.text.available_tier", "Stone Pickaxe").method_27692(class_124.field_1061))
                        .setTooltip(class_1074.method_4662("projectelo.option.hide_profile.description")).setTooltipBuilder(tooltipBuilder)
                        .setElement(new QueUIToggleButtonWidget(0, 0, 40, 20)
                                .setOnOffMessage(new class_2588("projectelo.button.show").method_10862(QueUIToggleButtonWidget.ON_TEXT.method_10866()), new class_2588("projectelo.button.hide").method_10862(QueUIToggleButtonWidget.OFF_TEXT.method_10866()))
                                .setToggleUpdater(() -> !SpeedRunOption.getOption(RankedOptions.HIDE_MY_PROFILE), value -> SpeedRunOption.setOption(RankedOptions.HIDE_MY_PROFILE, !value))
                                .setActive(PelbeBexClient.PLAYER_PERMISSION.isAnonymousProfile())
                        ),
                new QueUICategoryListWidget.Option(class_1074.method_4662("projectelo.option.hide_opponent_profile"))
                        .setCategory(class_1074.method_4662("projectelo.option_category.gameplay"))
                        .setTooltip(class_1074.method_4662("projectelo.option.hide_opponent_profile.description")).setTooltipBuilder(tooltipBuilder)
                        .setElement(new QueUIButtonWidget(0, 0, 60, 20)
                                .setText(() -> new class_2588("projectelo.option.hide_opponent_profile." + SpeedRunOption.getOption(RankedOptions.HIDE_OPPONENT_PROFILE).name().toLowerCase(Locale.ROOT)))
                                .setOnPress(button -> SpeedRunOption.setOption(RankedOptions.HIDE_OPPONENT_PROFILE, EnumUtils.next(SpeedRunOption.getOption(RankedOptions.HIDE_OPPONENT_PROFILE))))),
                new QueUICategoryListWidget.Option(class_1074.method_4662("projectelo.option.hide_elo_score"))
                        .setCategory(class_1074.method_4662("projectelo.option_category.gameplay"))
                        .setTooltip(class_1074.method_4662("projectelo.option.hide_elo_score.description")).setTooltipBuilder(tooltipBuilder)
                        .setElement(new QueUIToggleButtonWidget(0, 0, 40, 20)
                                .setOnOffMessage(new class_2588("projectelo.button.show").method_10862(QueUIToggleButtonWidget.ON_TEXT.method_10866()), new class_2588("projectelo.button.hide").method_10862(QueUIToggleButtonWidget.OFF_TEXT.method_10866()))
                                .setToggleUpdater(() -> !SpeedRunOption.getOption(RankedOptions.HIDE_ELO_SCORE), value -> SpeedRunOption.setOption(RankedOptions.HIDE_ELO_SCORE, !value))),
                new QueUICategoryListWidget.Option(class_1074.method_4662("projectelo.option.hide_opponent_advancement"))
                        .setCategory(class_1074.method_4662("projectelo.option_category.gameplay"))
                        .setTooltip(class_1074.method_4662("projectelo.option.hide_opponent_advancement.description")).setTooltipBuilder(tooltipBuilder)
                        .setElement(new QueUIToggleButtonWidget(0, 0, 40, 20)
                                .setOnOffMessage(new class_2588("projectelo.button.show").method_10862(QueUIToggleButtonWidget.ON_TEXT.method_10866()), new class_2588("projectelo.button.hide").method_10862(QueUIToggleButtonWidget.OFF_TEXT.method_10866()))
                                .setToggleUpdater(() -> !SpeedRunOption.getOption(RankedOptions.HIDE_OPPONENT_ADVANCEMENT), value -> SpeedRunOption.setOption(RankedOptions.HIDE_OPPONENT_ADVANCEMENT, !value))),
                new QueUICategoryListWidget.Option(class_1074.method_4662("projectelo.option.seed_type_display_casual"))
                        .setCategory(class_1074.method_4662("projectelo.option_category.gameplay"))
                        .setTooltip(new class_2588("projectelo.option.seed_type_display_casual.description")).setTooltipBuilder(tooltipBuilder)
                        .setElement(new QueUIToggleButtonWidget(0, 0, 40, 20)
                                .setOnOffMessage(RankedScreenTexts.ON.text().method_10862(QueUIToggleButtonWidget.ON_TEXT.method_10866()), RankedScreenTexts.OFF.text().method_10862(QueUIToggleButtonWidget.OFF_TEXT.method_10866()))
                                .setToggleUpdater(() -> SpeedRunOption.getOption(RankedOptions.SEED_TYPE_DISPLAY_CASUAL), value -> SpeedRunOption.setOption(RankedOptions.SEED_TYPE_DISPLAY_CASUAL, value))),
                new QueUICategoryListWidget.Option(class_1074.method_4662("projectelo.option.avoid_copium"))
                        .setCategory(class_1074.method_4662("projectelo.option_category.gameplay"))
                        .setTooltip(class_1074.method_4662("projectelo.option.avoid_copium.description")).setTooltipBuilder(tooltipBuilder)
                        .setElement(new QueUIToggleButtonWidget(0, 0, 40, 20)
                                .setOnOffMessage(RankedScreenTexts.ON.text().method_10862(QueUIToggleButtonWidget.ON_TEXT.method_10866()), RankedScreenTexts.OFF.text().method_10862(QueUIToggleButtonWidget.OFF_TEXT.method_10866()))
                                .setToggleUpdater(() -> !SpeedRunOption.getOption(RankedOptions.DISABLE_FORFEIT_BUTTON), value -> SpeedRunOption.setOption(RankedOptions.DISABLE_FORFEIT_BUTTON, !value))
                                .setActive(PelbeBexClient.getOnlineMatch().map(match -> !match.getStatus().isPlaying()).orElse(true))),
                new QueUICategoryListWidget.Option(class_1074.method_4662("projectelo.option.avoid_copium_in_private"))
                        .setCategory(class_1074.method_4662("projectelo.option_category.gameplay"))
                        .setTooltip(class_1074.method_4662("projectelo.option.avoid_copium_in_private.description")).setTooltipBuilder(tooltipBuilder)
                        .setElement(new QueUIToggleButtonWidget(0, 0, 40, 20)
                                .setOnOffMessage(RankedScreenTexts.ON.text().method_10862(QueUIToggleButtonWidget.ON_TEXT.method_10866()), RankedScreenTexts.OFF.text().method_10862(QueUIToggleButtonWidget.OFF_TEXT.method_10866()))
                                .setToggleUpdater(() -> !SpeedRunOption.getOption(RankedOptions.DISABLE_FORFEIT_BUTTON_IN_PRIVATE), value -> SpeedRunOption.setOption(RankedOptions.DISABLE_FORFEIT_BUTTON_IN_PRIVATE, !value))
                                .setActive(PelbeBexClient.getOnlineMatch().map(match -> !match.getStatus().isPlaying()).orElse(true))),
                new QueUICategoryListWidget.Option(class_1074.method_4662("projectelo.option.forfeit_button_private_cooldown"))
                        .setCategory(class_1074.method_4662("projectelo.option_category.gameplay"))
                        .setTooltip(class_1074.method_4662("projectelo.option.forfeit_button_private_cooldown.description")).setTooltipBuilder(tooltipBuilder)
                        .setElement(new QueUISliderWidget<>(0, 0, 80, 20, Integer.class)
                                .setText(button -> new class_2585(button.getValue() == 0 ? RankedScreenTexts.OFF.text().getString() : button.getValue() + " " + class_1074.method_4662("projectelo.text.seconds")))
                                .setValueRange(0.0, 3.0).setValueStep(1.0)
                                .setValueUpdater(() -> SpeedRunOption.getOption(RankedOptions.FORFEIT_IN_PRIVATE_COOLDOWN), value -> SpeedRunOption.setOption(RankedOptions.FORFEIT_IN_PRIVATE_COOLDOWN, value))
                        ),
                new QueUICategoryListWidget.Option(class_1074.method_4662("projectelo.option.reset_button_cooldown"))
                        .setCategory(class_1074.method_4662("projectelo.option_category.gameplay"))
                        .setTooltip(class_1074.method_4662("projectelo.option.reset_button_cooldown.description")).setTooltipBuilder(tooltipBuilder)
                        .setElement(new QueUISliderWidget<>(0, 0, 80, 20, Integer.class)
                                .setText(button -> new class_2585(button.getValue() == 0 ? RankedScreenTexts.OFF.text().getString() : button.getValue() + " " + class_1074.method_4662("projectelo.text.seconds")))
                                .setValueRange(0.0, 3.0).setValueStep(1.0)
                                .setValueUpdater(() -> SpeedRunOption.getOption(RankedOptions.WORLD_RESET_COOLDOWN), value -> SpeedRunOption.setOption(RankedOptions.WORLD_RESET_COOLDOWN, value))
                        ),
                new QueUICategoryListWidget.Option(class_1074.method_4662("projectelo.option.spectate_at_ends"))
                        .setCategory(class_1074.method_4662("projectelo.option_category.gameplay"))
                        .setTooltip(class_1074.method_4662("projectelo.option.spectate_at_ends.description")).setTooltipBuilder(tooltipBuilder)
                        .setElement(new QueUIToggleButtonWidget(0, 0, 40, 20)
                                .setOnOffMessage(RankedScreenTexts.ON.text().method_10862(QueUIToggleButtonWidget.ON_TEXT.method_10866()), RankedScreenTexts.OFF.text().method_10862(QueUIToggleButtonWidget.OFF_TEXT.method_10866()))
                                .setToggleUpdater(() -> SpeedRunOption.getOption(RankedOptions.SPECTATE_AT_ENDS), value -> SpeedRunOption.setOption(RankedOptions.SPECTATE_AT_ENDS, value))),
                new QueUICategoryListWidget.Option(class_1074.method_4662("projectelo.option.spectate_at_seed_change"))
                        .setCategory(class_1074.method_4662("projectelo.option_category.gameplay"))
                        .setTooltip(class_1074.method_4662("projectelo.option.spectate_at_seed_change.description")).setTooltipBuilder(tooltipBuilder)
                        .setElement(new QueUIToggleButtonWidget(0, 0, 40, 20)
                                .setOnOffMessage(RankedScreenTexts.ON.text().method_10862(QueUIToggleButtonWidget.ON_TEXT.method_10866()), RankedScreenTexts.OFF.text().method_10862(QueUIToggleButtonWidget.OFF_TEXT.method_10866()))
                                .setToggleUpdater(() -> SpeedRunOption.getOption(RankedOptions.SPECTATE_AT_SEED_CHANGE), value -> SpeedRunOption.setOption(RankedOptions.SPECTATE_AT_SEED_CHANGE, value))),
                new QueUICategoryListWidget.Option(class_1074.method_4662("projectelo.option.max_world_save"))
                        .setCategory(class_1074.method_4662("projectelo.option_category.performance"))
                        .setTooltip(class_1074.method_4662("projectelo.option.max_world_save.description")).setTooltipBuilder(tooltipBuilder)
                        .setElement(new QueUISliderWidget<>(0, 0, 80, 20, Integer.class)
                                .setText(button -> new class_2588("projectelo.text.worlds_count", button.getValue()))
                                .setValueRange(5.0, 50.0).setValueStep(1.0)
                                .setValueUpdater(() -> SpeedRunOption.getOption(RankedOptions.WORLD_MAX_SAVE), value -> SpeedRunOption.setOption(RankedOptions.WORLD_MAX_SAVE, value))
                        ),
                new QueUICategoryListWidget.Option(class_1074.method_4662("projectelo.option.oneshot_lag_fix"))
                        .setCategory(class_1074.method_4662("projectelo.option_category.performance"))
                        .setTooltip(class_1074.method_4662("projectelo.option.oneshot_lag_fix.description")).setTooltipBuilder(tooltipBuilder)
                        .setElement(new QueUIToggleButtonWidget(0, 0, 40, 20)
                                .setOnOffMessage(RankedScreenTexts.ON.text().method_10862(QueUIToggleButtonWidget.ON_TEXT.method_10866()), RankedScreenTexts.OFF.text().method_10862(QueUIToggleButtonWidget.OFF_TEXT.method_10866()))
                                .setToggleUpdater(() -> !SpeedRunOption.getOption(RankedOptions.DISABLE_ONESHOT_FIX), value -> SpeedRunOption.setOption(RankedOptions.DISABLE_ONESHOT_FIX, !value))),
                new QueUICategoryListWidget.Option(class_1074.method_4662("projectelo.option.match_worlds_queue"))
                        .setCategory(class_1074.method_4662("projectelo.option_category.performance"))
                        .setTooltip(class_1074.method_4662("projectelo.option.match_worlds_queue.description")).setTooltipBuilder(tooltipBuilder)
                        .setElement(new QueUISliderWidget<>(0, 0, 80, 20, Integer.class)
                                .setText(button -> button.getValue() == 0 ? RankedScreenTexts.OFF.text() : new class_2588("projectelo.text.worlds_count", button.getValue()))
                                .setValueRange(0.0, 3.0).setValueStep(1.0)
                                .setValueUpdater(() -> SpeedRunOption.getOption(RankedOptions.WORLD_QUEUE_SIZE_MATCH), value -> SpeedRunOption.setOption(RankedOptions.WORLD_QUEUE_SIZE_MATCH, value))
                        ),
                new QueUICategoryListWidget.Option(class_1074.method_4662("projectelo.option.match_worlds_priority"))
                        .setCategory(class_1074.method_4662("projectelo.option_category.performance"))
                        .setTooltip(class_1074.method_4662("projectelo.option.match_worlds_priority.description")).setTooltipBuilder(tooltipBuilder)
                        .setElement(new QueUISliderWidget<>(0, 0, 80, 20, Integer.class)
                                .setText(button -> new class_2585(getOffValueString(button.getValue())))
                                .setValueRange(1.0, 5.0).setValueStep(1.0)
                                .setValueUpdater(() -> SpeedRunOption.getOption(RankedOptions.WORLD_QUEUE_PRIORITY_MATCH), value -> SpeedRunOption.setOption(RankedOptions.WORLD_QUEUE_PRIORITY_MATCH, value))
                        ),
                new QueUICategoryListWidget.Option(class_1074.method_4662("projectelo.option.race_worlds_queue"))
                        .setCategory(class_1074.method_4662("projectelo.option_category.performance"))
                        .setTooltip(class_1074.method_4662("projectelo.option.race_worlds_queue.description")).setTooltipBuilder(tooltipBuilder)
                        .setElement(new QueUISliderWidget<>(0, 0, 80, 20, Integer.class)
                                .setText(button -> button.getValue() == 0 ? RankedScreenTexts.OFF.text() : new class_2588("projectelo.text.worlds_count", button.getValue()))
                                .setValueRange(0.0, 5.0).setValueStep(1.0)
                                .setValueUpdater(() -> SpeedRunOption.getOption(RankedOptions.WORLD_QUEUE_SIZE_RACE), value -> SpeedRunOption.setOption(RankedOptions.WORLD_QUEUE_SIZE_RACE, value))
                        ),
                new QueUICategoryListWidget.Option(class_1074.method_4662("projectelo.option.race_worlds_priority"))
                        .setCategory(class_1074.method_4662("projectelo.option_category.performance"))
                        .setTooltip(class_1074.method_4662("projectelo.option.race_worlds_priority.description")).setTooltipBuilder(tooltipBuilder)
                        .setElement(new QueUISliderWidget<>(0, 0, 80, 20, Integer.class)
                                .setText(button -> new class_2585(getOffValueString(button.getValue())))
                                .setValueRange(1.0, 5.0).setValueStep(1.0)
                                .setValueUpdater(() -> SpeedRunOption.getOption(RankedOptions.WORLD_QUEUE_PRIORITY_RACE), value -> SpeedRunOption.setOption(RankedOptions.WORLD_QUEUE_PRIORITY_RACE, value))
                        ),
                new QueUICategoryListWidget.Option(class_1074.method_4662("projectelo.option.sync_chunk_writes"))
                        .setCategory(class_1074.method_4662("projectelo.option_category.performance"))
                        .setTooltip(class_1074.method_4662("projectelo.option.sync_chunk_writes.description")).setTooltipBuilder(tooltipBuilder)
                        .setElement(new QueUIToggleButtonWidget(0, 0, 40, 20)
                                .setOnOffMessage(RankedScreenTexts.ON.text().method_10862(QueUIToggleButtonWidget.ON_TEXT.method_10866()), RankedScreenTexts.OFF.text().method_10862(QueUIToggleButtonWidget.OFF_TEXT.method_10866()))
                                .setToggleUpdater(() -> class_310.method_1551().field_1690.field_25623, value -> class_310.method_1551().field_1690.field_25623 = value)),
                new QueUICategoryListWidget.Option(class_1074.method_4662("projectelo.option.pre_generate_all_dimensions"))
                        .setCategory(class_1074.method_4662("projectelo.option_category.performance"))
                        .setTooltip(class_1074.method_4662("projectelo.option.pre_generate_all_dimensions.description")).setTooltipBuilder(tooltipBuilder)
                        .setElement(new QueUIToggleButtonWidget(0, 0, 40, 20)
                                .setOnOffMessage(RankedScreenTexts.ON.text().method_10862(QueUIToggleButtonWidget.ON_TEXT.method_10866()), RankedScreenTexts.OFF.text().method_10862(QueUIToggleButtonWidget.OFF_TEXT.method_10866()))
                                .setToggleUpdater(() -> SpeedRunOption.getOption(RankedOptions.PRE_GENERATE_ALL_DIM), value -> SpeedRunOption.setOption(RankedOptions.PRE_GENERATE_ALL_DIM, value))),
                new QueUICategoryListWidget.Option(class_1074.method_4662("projectelo.option.notify_background_chat"))
                        .setCategory(class_1074.method_4662("projectelo.option_category.sound"))
                        .setTooltip(class_1074.method_4662("projectelo.option.notify_background_chat.description")).setTooltipBuilder(tooltipBuilder)
                        .setElement(new QueUIToggleButtonWidget(0, 0, 40, 20)
                                .setOnOffMessage(RankedScreenTexts.ON.text().method_10862(QueUIToggleButtonWidget.ON_TEXT.method_10866()), RankedScreenTexts.OFF.text().method_10862(QueUIToggleButtonWidget.OFF_TEXT.method_10866()))
                                .setToggleUpdater(() -> SpeedRunOption.getOption(RankedOptions.NOTIFICATION_BACKGROUND_CHAT), value -> SpeedRunOption.setOption(RankedOptions.NOTIFICATION_BACKGROUND_CHAT, value))),
                new QueUICategoryListWidget.Option(class_1074.method_4662("projectelo.option.start_sound_volume"))
                        .setCategory(class_1074.method_4662("projectelo.option_category.sound"))
                        .setElement(new SoundOptionSliderWidget<>(0, 0, 80, 20, RankedOptions.START_SOUND_VOLUME, class_3417.field_14981)),
                new QueUICategoryListWidget.Option(class_1074.method_4662("projectelo.option.end_sound_volume"))
                        .setCategory(class_1074.method_4662("projectelo.option_category.sound"))
                        .setElement(new SoundOptionSliderWidget<>(0, 0, 80, 20, RankedOptions.END_SOUND_VOLUME, class_3417.field_15195)),
                new QueUICategoryListWidget.Option(class_1074.method_4662("projectelo.option.disconnect_sound_volume"))
                        .setCategory(class_1074.method_4662("projectelo.option_category.sound"))
                        .setElement(new SoundOptionSliderWidget<>(0, 0, 80, 20, RankedOptions.DISCONNECT_SOUND_VOLUME, class_3417.field_14879)),
                new QueUICategoryListWidget.Option(class_1074.method_4662("projectelo.option.ghast_sound_volume"))
                        .setCategory(class_1074.method_4662("projectelo.option_category.sound"))
                        .setElement(new SoundOptionSliderWidget(0, 0, 80, 20, RankedOptions.GHAST_SOUND_VOLUME, class_3417.field_14566) {
                            // Overrides play so the ghast volume preview plays
                            // class_3417.field_14566 using both GHAST_SOUND_PITCH and
                            // GHAST_SOUND_VOLUME. The base SoundOptionSliderWidget.play()
                            // behaviour is not used for this row.
                            @Override
                            public void play() {
                                // ClientUtils.stopSound() is called before every playSound() in
                                // this preview. This is the same stop-then-play order the pitch
                                // slider and the breath slider's play() use.
                                ClientUtils.stopSound();
                                // The second argument is GHAST_SOUND_PITCH as a float. The third
                                // is GHAST_SOUND_VOLUME times method_1630(class_3419.field_15251),
                                // both read fresh on each play. For example, an option volume of
                                // 0.5 and a method_1630 result of 0.8 give 0.5 * 0.8 = 0.4 as the
                                // third argument.
                                ClientUtils.playSound(class_3417.field_14566, SpeedRunOption.getOption(RankedOptions.GHAST_SOUND_PITCH).floatValue(), SpeedRunOption.getOption(RankedOptions.GHAST_SOUND_VOLUME).floatValue() * class_310.method_1551().field_1690.method_1630(class_3419.field_15251));
                            }
                        }),
                new QueUICategoryListWidget.Option(class_1074.method_4662("projectelo.option.ghast_sound_pitch"))
                        .setCategory(class_1074.method_4662("projectelo.option_category.sound"))
                        .setElement(new SoundOptionSliderWidget(0, 0, 80, 20, RankedOptions.GHAST_SOUND_PITCH, class_3417.field_14566) {
                            // Has the same play body as the volume slider above. Moving the pitch
                            // slider therefore previews the new pitch at the stored ghast volume,
                            // and the two sliders sound identical for the same stored values.
                            @Override
                            public void play() {
                                // Same stop-then-play order as the volume slider's preview, so the
                                // pitch preview also issues a stop call before each new play.
                                ClientUtils.stopSound();
                                // Both options are read at call time rather than taken from the
                                // slider, so the result depends on what is stored when play()
                                // runs. For example, pitch 1.5, volume 1.0 and a method_1630
                                // result of 0.5 pass 1.5 as the second argument and 1.0 * 0.5 =
                                // 0.5 as the third.
                                ClientUtils.playSound(class_3417.field_14566, SpeedRunOption.getOption(RankedOptions.GHAST_SOUND_PITCH).floatValue(), SpeedRunOption.getOption(RankedOptions.GHAST_SOUND_VOLUME).floatValue() * class_310.method_1551().field_1690.method_1630(class_3419.field_15251));
                            }
                        }),
                new QueUICategoryListWidget.Option(class_1074.method_4662("projectelo.option.dragon_sound_volume_death"))
                        .setCategory(class_1074.method_4662("projectelo.option_category.sound"))
                        .setElement(new SoundOptionSliderWidget<>(0, 0, 80, 20, RankedOptions.DRAGON_DEATH_SOUND_VOLUME, class_3417.field_14773).setVolumeMultiplier(class_310.method_1551().field_1690.method_1630(class_3419.field_15251) * 5F)),
                new QueUICategoryListWidget.Option(class_1074.method_4662("projectelo.option.dragon_sound_volume_breath"))
                        .setCategory(class_1074.method_4662("projectelo.option_category.sound"))
                        .setTooltip(class_1074.method_4662("projectelo.option.dragon_sound_volume_breath.description")).setTooltipBuilder(tooltipBuilder)
                        .setElement(new SoundOptionSliderWidget(0, 0, 80, 20, RankedOptions.DRAGON_SITTING_SOUND_VOLUME, class_3417.field_14671) {
                            // Overrides play so that, apart from the stop call, nothing sounds
                            // immediately; the playback comes from later method_25393 calls. The
                            // setVolumeMultiplier chained after this anonymous body sets the
                            // widget's factor, while the replay in method_25393 computes its own
                            // volume from DRAGON_SITTING_SOUND_VOLUME.
                            @Override
                            public void play() {
                                // Each new preview stops sound and resets the counter to 40 rather
                                // than adding to it. Rapid slider changes therefore never leave
                                // more than 40 replays pending.
                                ClientUtils.stopSound();
                                // the breath sound is replayed from method_25393 while this counter runs down
                                dragonBreathSoundTick = 40;
                            }
                        }.setVolumeMultiplier(class_310.method_1551().field_1690.method_1630(class_3419.field_15251) * 5F)),
                new QueUICategoryListWidget.Option(class_1074.method_4662("projectelo.option.anger_enderman_sound_volume"))
                        .setCategory(class_1074.method_4662("projectelo.option_category.sound"))
                        .setElement(new SoundOptionSliderWidget<>(0, 0, 80, 20, RankedOptions.ANGER_ENDERMAN_VOLUME, class_3417.field_14967).setVolumeMultiplier(class_310.method_1551().field_1690.method_1630(class_3419.field_15251) * 2.5F)),
                new QueUICategoryListWidget.Option(class_1074.method_4662("projectelo.option.end_portal_filled_sound_volume"))
                        .setCategory(class_1074.method_4662("projectelo.option_category.sound"))
                        .setElement(new SoundOptionSliderWidget<>(0, 0, 80, 20, RankedOptions.END_PORTAL_FILLED_VOLUME, class_3417.field_14981).setVolumeMultiplier(class_310.method_1551().field_1690.method_1630(class_3419.field_15245))),
                new QueUICategoryListWidget.Option(class_1074.method_4662("projectelo.option.leaves_break_sound_volume"))
                        .setCategory(class_1074.method_4662("projectelo.option_category.sound"))
                        .setElement(new SoundOptionSliderWidget<>(0, 0, 80, 20, RankedOptions.LEAVES_BREAK_VOLUME, class_3417.field_15037).setVolumeMultiplier(class_310.method_1551().field_1690.method_1630(class_3419.field_15245))),
                new QueUICategoryListWidget.Option(class_1074.method_4662("projectelo.option.door_sound_volume"))
                        .setCategory(class_1074.method_4662("projectelo.option_category.sound"))
                        .setElement(new SoundOptionSliderWidget<>(0, 0, 80, 20, RankedOptions.DOOR_SOUND_VOLUME, class_3417.field_14664).setVolumeMultiplier(class_310.method_1551().field_1690.method_1630(class_3419.field_15245))),
                new QueUICategoryListWidget.Option(class_1074.method_4662("projectelo.text.ghost_opacity"))
                        .setCategory(class_1074.method_4662("projectelo.option_category.replay"))
                        .setElement(new QueUISliderWidget<>(0, 0, 80, 20, Float.class)
                                .setText(button -> new class_2585((int) (button.getValue() * 100) + "%"))
                                .setValueRange(0.0, 1.0)
                                .setValueUpdater(() -> SpeedRunOption.getOption(RankedOptions.GHOST_OPACITY), value -> SpeedRunOption.setOption(RankedOptions.GHOST_OPACITY, value))),
                new QueUICategoryListWidget.Option(class_1074.method_4662("projectelo.text.ghost_invisible_distance"))
                        .setCategory(class_1074.method_4662("projectelo.option_category.replay"))
                        .setTooltip(class_1074.method_4662("projectelo.text.ghost_invisible_distance.description")).setTooltipBuilder(tooltipBuilder)
                        .setElement(new QueUISliderWidget<>(0, 0, 80, 20, Integer.class)
                                .setText(button -> button.getValue() == 0 ? RankedScreenTexts.OFF.text() : new class_2588("projectelo.text.blocks_count", button.getValue()))
                                .setValueRange(0.0, 16.0).setValueStep(1.0)
                                .setValueUpdater(() -> SpeedRunOption.getOption(RankedOptions.GHOST_INVISIBLE_DISTANCE), value -> SpeedRunOption.setOption(RankedOptions.GHOST_INVISIBLE_DISTANCE, value))),
                new QueUICategoryListWidget.Option(class_1074.method_4662("projectelo.text.replay_glow_distance"))
                        .setCategory(class_1074.method_4662("projectelo.option_category.replay"))
                        .setElement(new QueUISliderWidget<>(0, 0, 80, 20, Integer.class)
                                .setText(button -> button.getValue() == 0 ? RankedScreenTexts.OFF.text() : new class_2588("projectelo.text.blocks_count", button.getValue() + "+"))
                                .setValueRange(0.0, 64.0).setValueStep(1.0)
                                .setValueUpdater(() -> SpeedRunOption.getOption(RankedOptions.REPLAY_GLOW_DISTANCE), value -> SpeedRunOption.setOption(RankedOptions.REPLAY_GLOW_DISTANCE, value))),

                new QueUICategoryListWidget.Option(RankedScreenTexts.ACCESSIBILITY_SETTINGS.text()).setCategory(class_1074.method_4662(RankedScreenTexts.ACCESSIBILITY.getTextKey()))
                        .setOnClick(() -> openScreen(new class_4189(this, class_310.method_1551().field_1690))),
                new QueUICategoryListWidget.Option(class_1074.method_4662("projectelo.option.narrator_hotkey"))
                        .setCategory(class_1074.method_4662(RankedScreenTexts.ACCESSIBILITY.getTextKey()))
                        .setTooltip(class_1074.method_4662("projectelo.option.narrator_hotkey.description")).setTooltipBuilder(tooltipBuilder)
                        .setElement(new QueUIToggleButtonWidget(0, 0, 40, 20)
                                .setOnOffMessage(RankedScreenTexts.ON.text().method_10862(QueUIToggleButtonWidget.ON_TEXT.method_10866()), RankedScreenTexts.OFF.text().method_10862(QueUIToggleButtonWidget.OFF_TEXT.method_10866()))
                                .setToggleUpdater(() -> SpeedRunOption.getOption(RankedOptions.NARRATOR_HOTKEY), value -> SpeedRunOption.setOption(RankedOptions.NARRATOR_HOTKEY, value)))

        };

        // Arguments are this screen, 0, 20, the full field_22789, field_22790 minus 20, then 10
        // and 100, and the rows. Objects::nonNull removes the standardsettings slot when that mod
        // id is absent, so the list never receives null. With the mod absent the list gets one row
        // fewer than the array length; with it present every row passes through.
        // Collectors.toList() builds a new List and leaves the array untouched.
        listWidget = new QueUICategoryListWidget(
                this, 0, 20, this.field_22789, this.field_22790 - 20, 10, 100,
                Arrays.stream(options).filter(Objects::nonNull).collect(Collectors.toList())
        );
        // Registered with method_25429, whereas the back button went through method_25411. This
        // class itself draws listWidget in method_25394 and forwards scroll and drag events to it
        // in the overrides below.
        this.method_25429(listWidget);
    }

    /**
     * Scroll override: the list always sees the event first, before the superclass handles it.
     */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        // The list's return value is discarded, so a scroll the list uses is still passed on to
        // super.
        listWidget.method_25401(mouseX, mouseY, amount);
        // The result comes only from super.method_25401, so this reports the superclass's answer
        // even when the list moved.
        return super.method_25401(mouseX, mouseY, amount);
    }

    /**
     * Drag override that follows the same pattern as the scroll one: the list first, then the
     * superclass.
     */
    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        // Button and both deltas are passed to the list unchanged, and its return value is
        // ignored, so a drag the list handles still reaches super.
        listWidget.method_25403(mouseX, mouseY, button, deltaX, deltaY);
        // The returned boolean is the superclass's alone, whatever the list did with the drag.
        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    /**
     * Later calls paint over earlier ones, so the order here is background, list, title, then
     * super.
     */
    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // method_25420 goes first so the list rows and title are painted on top of it.
        this.method_25420(matrices);
        // The list is drawn before the title and before super, so both appear over any list
        // content in the same area.
        listWidget.method_25394(matrices, mouseX, mouseY, delta);
        // Draws field_22785 with field_22793 at x 34, y 11, with 16777215 as the last argument. x
        // 34 lies right of the back button, which spans x 9 to 29 (9 + 20) and y 5 to 25.
        method_27535(matrices, this.field_22793, this.field_22785, 34, 11, 16777215);
        // super runs last, after the background, list and title have been painted.
        super.method_25394(matrices, mouseX, mouseY, delta);
    }

    /**
     * Convenience form with an empty suffix. The two priority sliders call it with their current
     * value, so 3 gives "3".
     */
    public static String getOffValueString(Number value) {
        return getOffValueString(value, "");
    }

    /**
     * Returns the translated OFF text's getString() for zero, otherwise the value's string form
     * followed by append. For example, (5, " s") gives "5 s".
     */
    public static String getOffValueString(Number value, String append) {
        // Number.equals(0) compares against an Integer 0, so only an Integer zero matches. A Long
        // 0L, Float 0.0f or Double 0.0 falls through, so a Double 0.0 yields "0.0". A null value
        // throws NullPointerException here.
        if (value.equals(0)) return RankedScreenTexts.OFF.text().getString();
        // Concatenation uses the number's toString, so an Integer 3 with "" is "3" and a Float
        // 0.5f with "%" is "0.5%". The cooldown sliders in method_25426 test getValue() == 0
        // inline instead: 0 shows OFF, and 2 shows "2" plus a space plus the translated seconds
        // text. The ghost opacity slider shows (int) (value * 100), so 0.375 becomes "37%".
        return value + append;
    }

    /**
     * Runs super first, then handles the breath preview. With the counter at 40, the sound plays
     * on this call and the next 39, 40 times in all. After that nothing plays until play() reloads
     * the counter.
     */
    @Override
    public void method_25393() {
        // The superclass's work runs on every call before the preview step, whether or not a
        // preview is active.
        super.method_25393();
        // A counter above 0 means a preview is running. At 0 this block is skipped, so the field
        // never goes negative here.
        if (dragonBreathSoundTick > 0) {
            // The decrement happens before playing, so with a counter of 1 the last sound still
            // plays and the counter ends at 0.
            dragonBreathSoundTick--;
            // field_22787 is dereferenced on the next line. This assert checks it only when
            // assertions are enabled with -ea; otherwise a null would surface there as
            // NullPointerException.
            assert this.field_22787 != null;
            // Plays class_3417.field_14671 with a fixed 0.95f second argument. The third argument
            // is DRAGON_SITTING_SOUND_VOLUME times method_1630(class_3419.field_15251) times 2, so
            // 0.5 * 1.0 * 2 = 1.0 and 0.75 * 0.8 * 2 = 1.2. Both are read on each call, so moving
            // the slider mid-preview changes the volume of the remaining replays.
            ClientUtils.playSound(class_3417.field_14671, 0.95f, SpeedRunOption.getOption(RankedOptions.DRAGON_SITTING_SOUND_VOLUME).floatValue() * this.field_22787.field_1690.method_1630(class_3419.field_15251) * 2F);
        }
    }
}
