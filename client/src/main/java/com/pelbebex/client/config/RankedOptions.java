/*
 * Declares the client's persisted options as constants, each an anonymous OptionArgument that
 * turns its value into stored text and back, along with the enums some of them hold. All defaults
 * are computed once, when the class initializes. Some defaults depend on the JVM's maximum memory,
 * and one reads another option, so field order matters. getQueueFlag reads a group of these
 * options through SpeedRunOption.getOption and packs them into one EasyBitFlag. Boolean parsers
 * never throw, while the number parsers and every enum parser except the stream-platform one throw
 * on text they cannot read.
 */
package com.pelbebex.client.config;

import com.pelbebex.client.gui.LiveMatchHud;
import com.pelbebex.client.info.BotDifficulty;
import com.pelbebex.client.info.match.online.QueueType;
import com.pelbebex.client.info.player.StreamPlatform;
import com.pelbebex.client.utils.ClientUtils;
import com.pelbebex.client.utils.EasyBitFlag;
import com.pelbebex.client.utils.UUIDUtils;
import com.redlimerl.speedrunigt.option.OptionArgument;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import java.util.Objects;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_2960;
import net.minecraft.class_3545;

/**
 * Static registry of the mod's persisted client options. Each OptionArgument pairs a key under the
 * "pelbebex" namespace with a default, a parser and a formatter, and valueToString must produce
 * text that valueFromString reads back to an equal value. Renaming a key orphans the stored value,
 * and the option falls back to its default.
 */
public class RankedOptions {

    /**
     * Builds the option key in the "pelbebex" namespace. The path must stay stable, because it
     * is the key under which the value is stored.
     */
    private static class_2960 pelbebex(String path) {
        return new class_2960("pelbebex", path);
    }

    /** SpeedRunIGT Options */
    public static final OptionArgument<String> PRODUCT_AGREEMENT = new OptionArgument<>(pelbebex("product_agreement_v2"), "") {

        @Override
        public String valueFromString(String string) {
            return string;
        }

        @Override
        public String valueToString(String value) {
            return value;
        }
    };

    /**
     * Uses the same pass-through string handling as PRODUCT_AGREEMENT; the stored text is neither
     * parsed nor checked.
     */
    public static final OptionArgument<String> STANDARD_SETTINGS_CHECKED = new OptionArgument<>(pelbebex("standard_settings_checked_v3"), "") {

        @Override
        public String valueFromString(String string) {
            return string;
        }

        @Override
        public String valueToString(String value) {
            return value;
        }
    };

    /**
     * Stored as Float.toString text, which Float.parseFloat reads back to the identical float:
     * 0.983f is written as "0.983" and parses to 0.983f again. Unparseable text makes
     * valueFromString throw NumberFormatException. No range is enforced here, so a value outside
     * any expected bound passes through.
     */
    public static final OptionArgument<Float> INFO_GUI_POSITION_X = new OptionArgument<>(pelbebex("gui_position_x"), 0.983f) {
        @Override
        public Float valueFromString(String s) {
            return Float.parseFloat(s);
        }

        @Override
        public String valueToString(Float aFloat) {
            return String.valueOf(aFloat);
        }
    };

    /**
     * Companion of INFO_GUI_POSITION_X with a default of 0.137f and the same float round trip.
     */
    public static final OptionArgument<Float> INFO_GUI_POSITION_Y = new OptionArgument<>(pelbebex("gui_position_y"), 0.137f) {
        @Override
        public Float valueFromString(String s) {
            return Float.parseFloat(s);
        }

        @Override
        public String valueToString(Float aFloat) {
            return String.valueOf(aFloat);
        }
    };

    /**
     * Defaults to 1f. parseFloat also accepts forms such as "1e0" or "NaN", so a hand-edited value
     * can come back as NaN; no clamping happens here.
     */
    public static final OptionArgument<Float> INFO_GUI_SCALE = new OptionArgument<>(pelbebex("gui_scale"), 1f) {
        @Override
        public Float valueFromString(String s) {
            return Float.parseFloat(s);
        }

        @Override
        public String valueToString(Float aFloat) {
            return String.valueOf(aFloat);
        }
    };

    /**
     * Defaults to 1f like the scale and uses the same float conversion without any bound.
     */
    public static final OptionArgument<Float> INFO_GUI_OPACITY = new OptionArgument<>(pelbebex("gui_opacity"), 1f) {
        @Override
        public Float valueFromString(String s) {
            return Float.parseFloat(s);
        }

        @Override
        public String valueToString(Float aFloat) {
            return String.valueOf(aFloat);
        }
    };

    /**
     * Only the exact lowercase text "true" reads as true. "TRUE", " true", an empty string or null
     * all read as false, which is the opposite of this option's true default. Writing uses
     * String.valueOf, so the stored text is always "true" or "false" for a non-null value.
     */
    public static final OptionArgument<Boolean> TOGGLE_INFO_GUI = new OptionArgument<>(pelbebex("toggle_gui"), true) {

        @Override
        public Boolean valueFromString(String s) {
            return Objects.equals(s, "true");
        }

        @Override
        public String valueToString(Boolean aBoolean) {
            return String.valueOf(aBoolean);
        }

    };

    /**
     * getQueueFlag passes the negation of this value to EasyBitFlag.of, so turning live match chat
     * off passes true there.
     */
    public static final OptionArgument<Boolean> MATCH_LIVE_CHAT_AVAILABLE = new OptionArgument<>(pelbebex("chat_available"), true) {

        @Override
        public Boolean valueFromString(String s) {
            return Objects.equals(s, "true");
        }

        @Override
        public String valueToString(Boolean aBoolean) {
            return String.valueOf(aBoolean);
        }

    };

    /**
     * Has its own key, separate from MATCH_LIVE_CHAT_AVAILABLE, and unlike that option it is not
     * read by getQueueFlag.
     */
    public static final OptionArgument<Boolean> PRIVATE_ROOM_CHAT_AVAILABLE = new OptionArgument<>(pelbebex("chat_available_private"), true) {

        @Override
        public Boolean valueFromString(String s) {
            return Objects.equals(s, "true");
        }

        @Override
        public String valueToString(Boolean aBoolean) {
            return String.valueOf(aBoolean);
        }

    };

    /**
     * The start, end and disconnect volumes have different defaults (0.3f, 0.8f and 0.6f) but
     * share the same float round trip.
     */
    public static final OptionArgument<Float> START_SOUND_VOLUME = new OptionArgument<>(pelbebex("start_sound_volume"), 0.3f) {
        @Override
        public Float valueFromString(String s) {
            return Float.parseFloat(s);
        }

        @Override
        public String valueToString(Float aFloat) {
            return String.valueOf(aFloat);
        }
    };

    public static final OptionArgument<Float> END_SOUND_VOLUME = new OptionArgument<>(pelbebex("end_sound_volume"), 0.8f) {
        @Override
        public Float valueFromString(String s) {
            return Float.parseFloat(s);
        }

        @Override
        public String valueToString(Float aFloat) {
            return String.valueOf(aFloat);
        }
    };

    public static final OptionArgument<Float> DISCONNECT_SOUND_VOLUME = new OptionArgument<>(pelbebex("disconnect_sound_volume"), 0.6f) {
        @Override
        public Float valueFromString(String s) {
            return Float.parseFloat(s);
        }

        @Override
        public String valueToString(Float aFloat) {
            return String.valueOf(aFloat);
        }
    };

    /**
     * This is the first of the four booleans handed to EasyBitFlag.of in getQueueFlag, so its
     * position in that call is part of the flag's layout.
     */
    public static final OptionArgument<Boolean> FILTER_CHAT = new OptionArgument<>(pelbebex("chat_filter"), true) {

        @Override
        public Boolean valueFromString(String s) {
            return Objects.equals(s, "true");
        }

        @Override
        public String valueToString(Boolean aBoolean) {
            return String.valueOf(aBoolean);
        }

    };

    /**
     * Kept as decimal text. Integer.parseInt throws NumberFormatException for non-digit text and
     * for values outside the int range: "2147483648" throws, while "-1" parses.
     */
    public static final OptionArgument<Integer> BEST_GD_SCORE = new OptionArgument<>(pelbebex("gd_score"), 0) {
        @Override
        public Integer valueFromString(String s) {
            return Integer.parseInt(s);
        }

        @Override
        public String valueToString(Integer integer) {
            return String.valueOf(integer);
        }
    };

    /**
     * Defaults to true, while its sibling SPECTATE_AT_SEED_CHANGE defaults to false; both use the
     * same strict "true" match.
     */
    public static final OptionArgument<Boolean> SPECTATE_AT_ENDS = new OptionArgument<>(pelbebex("spectate_at_ends"), true) {
        @Override
        public Boolean valueFromString(String s) {
            return Objects.equals(s, "true");
        }

        @Override
        public String valueToString(Boolean aBoolean) {
            return String.valueOf(aBoolean);
        }
    };

    public static final OptionArgument<Boolean> SPECTATE_AT_SEED_CHANGE = new OptionArgument<>(pelbebex("spectate_at_seed_change"), false) {
        @Override
        public Boolean valueFromString(String s) {
            return Objects.equals(s, "true");
        }

        @Override
        public String valueToString(Boolean aBoolean) {
            return String.valueOf(aBoolean);
        }
    };

    /**
     * This is the second boolean passed to EasyBitFlag.of in getQueueFlag.
     */
    public static final OptionArgument<Boolean> HIDE_MY_PROFILE = new OptionArgument<>(pelbebex("hide_my_profile"), false) {
        @Override
        public Boolean valueFromString(String s) {
            return Objects.equals(s, "true");
        }

        @Override
        public String valueToString(Boolean aBoolean) {
            return String.valueOf(aBoolean);
        }
    };

    /**
     * Stored by constant name, so renaming a constant makes a saved value unreadable by valueOf.
     * Adding or reordering constants is harmless because ordinals are never stored.
     */
    public enum HideProfileType {
        NEVER, IN_PLAY, ALWAYS
    }

    /**
     * HideProfileType.valueOf throws IllegalArgumentException for a name it does not know, such as
     * lowercase "never", and NullPointerException for null. Unlike PUBLIC_STREAM_PLATFORM, there
     * is no fallback here.
     */
    public static final OptionArgument<HideProfileType> HIDE_OPPONENT_PROFILE = new OptionArgument<>(pelbebex("hide_opponent_profile_v2"), HideProfileType.NEVER) {

        @Override
        public HideProfileType valueFromString(String s) {
            return HideProfileType.valueOf(s);
        }

        @Override
        public String valueToString(HideProfileType type) {
            return type.name();
        }

    };

    /**
     * Defaults to 20. Any int parses, including zero or negative values, because no bounds check
     * happens here.
     */
    public static final OptionArgument<Integer> WORLD_MAX_SAVE = new OptionArgument<>(pelbebex("world_max_save"), 20) {
        @Override
        public Integer valueFromString(String s) {
            return Integer.parseInt(s);
        }

        @Override
        public String valueToString(Integer integer) {
            return String.valueOf(integer);
        }
    };

    public static final OptionArgument<Boolean> ENABLE_DISCORD_RPC = new OptionArgument<>(pelbebex("enable_discord_rpc"), true) {

        @Override
        public Boolean valueFromString(String s) {
            return Objects.equals(s, "true");
        }

        @Override
        public String valueToString(Boolean aBoolean) {
            return String.valueOf(aBoolean);
        }
    };

    /**
     * Uses the same strict boolean parse as the other flags, with a false default.
     */
    public static final OptionArgument<Boolean> HIDE_ELO_SCORE = new OptionArgument<>(pelbebex("hide_elo_score"), false) {

        @Override
        public Boolean valueFromString(String s) {
            return Objects.equals(s, "true");
        }

        @Override
        public String valueToString(Boolean aBoolean) {
            return String.valueOf(aBoolean);
        }

    };

    public static final OptionArgument<Boolean> HIDE_OPPONENT_ADVANCEMENT = new OptionArgument<>(pelbebex("hide_opponent_advancement"), false) {
        @Override
        public Boolean valueFromString(String s) {
            return Objects.equals(s, "true");
        }

        @Override
        public String valueToString(Boolean aBoolean) {
            return String.valueOf(aBoolean);
        }
    };

    /**
     * Persisted as one decimal integer of bit flags rather than a name. valueToString writes
     * filter.toFlags(), and valueFromString wraps the parsed int in an EasyBitFlag before passing
     * it to ProgressFilter.fromFlags. Non-numeric text throws NumberFormatException before
     * fromFlags is reached.
     */
    public static final OptionArgument<LiveMatchHud.ProgressFilter> SHOW_HUD_PROGRESS = new OptionArgument<>(pelbebex("show_hud_progress"), LiveMatchHud.ProgressFilter.DEFAULT) {
        @Override
        public LiveMatchHud.ProgressFilter valueFromString(String s) {
            return LiveMatchHud.ProgressFilter.fromFlags(new EasyBitFlag(Integer.parseInt(s)));
        }

        @Override
        public String valueToString(LiveMatchHud.ProgressFilter filter) {
            return String.valueOf(filter.toFlags());
        }
    };

    public static final OptionArgument<Boolean> SHOW_HUD_STATUS_ICON = new OptionArgument<>(pelbebex("show_hud_status_icon"), true) {

        @Override
        public Boolean valueFromString(String s) {
            return Objects.equals(s, "true");
        }

        @Override
        public String valueToString(Boolean aBoolean) {
            return String.valueOf(aBoolean);
        }

    };

    /**
     * Defaults to true, like SHOW_HUD_STATUS_ICON above; the two are stored under separate keys.
     */
    public static final OptionArgument<Boolean> SHOW_HUD_PLAYER_PACE = new OptionArgument<>(pelbebex("show_hud_player_pace"), true) {

        @Override
        public Boolean valueFromString(String s) {
            return Objects.equals(s, "true");
        }

        @Override
        public String valueToString(Boolean aBoolean) {
            return String.valueOf(aBoolean);
        }

    };

    /**
     * Defaults to 1f. Any parseable float is accepted, including zero or negative values.
     */
    public static final OptionArgument<Float> HUD_SCROLL_SPEED = new OptionArgument<>(pelbebex("hud_scroll_speed"), 1f) {
        @Override
        public Float valueFromString(String s) {
            return Float.parseFloat(s);
        }

        @Override
        public String valueToString(Float aFloat) {
            return String.valueOf(aFloat);
        }
    };

    /**
     * The default is decided once, at class initialization, from ClientUtils.getMaxMemoryMB() with
     * a strict comparison: 2049 gives true, while exactly 2048 gives false.
     */
    public static final OptionArgument<Boolean> PRE_GENERATE_ALL_DIM = new OptionArgument<>(pelbebex("pre_generate_all_dim"), ClientUtils.getMaxMemoryMB() > 2048) {
        @Override
        public Boolean valueFromString(String s) {
            return Objects.equals(s, "true");
        }

        @Override
        public String valueToString(Boolean aBoolean) {
            return String.valueOf(aBoolean);
        }
    };

    public static final OptionArgument<Boolean> NOTIFICATION_BACKGROUND_CHAT = new OptionArgument<>(pelbebex("notify_background_chat"), true) {
        @Override
        public Boolean valueFromString(String s) {
            return Objects.equals(s, "true");
        }

        @Override
        public String valueToString(Boolean aBoolean) {
            return String.valueOf(aBoolean);
        }
    };

    /**
     * Stored by constant name. In getQueueFlag the selected QueueType writes its own part of the
     * flag through updateFlag.
     */
    public static final OptionArgument<QueueType> MATCH_QUEUE_TYPE = new OptionArgument<>(pelbebex("match_queue_type"), QueueType.BALANCE) {
        @Override
        public QueueType valueFromString(String s) {
            return QueueType.valueOf(s);
        }

        @Override
        public String valueToString(QueueType queueType) {
            return queueType.name();
        }
    };

    /**
     * This is the fourth and last boolean passed to EasyBitFlag.of in getQueueFlag.
     */
    public static final OptionArgument<Boolean> UNLIMITED_CASUAL_QUEUE = new OptionArgument<>(pelbebex("unlimit_casual"), false) {
        @Override
        public Boolean valueFromString(String s) {
            return Objects.equals(s, "true");
        }

        @Override
        public String valueToString(Boolean aBoolean) {
            return String.valueOf(aBoolean);
        }
    };

    /**
     * getQueueFlag writes this value with flag.updateValue at position 8.
     */
    public static final OptionArgument<Boolean> BEGINNER_MODE_CASUAL = new OptionArgument<>(pelbebex("beginner_mode_casual"), true) {
        @Override
        public Boolean valueFromString(String s) {
            return Objects.equals(s, "true");
        }

        @Override
        public String valueToString(Boolean aBoolean) {
            return String.valueOf(aBoolean);
        }
    };

    /**
     * getQueueFlag writes this value with flag.updateValue at position 9, right after
     * BEGINNER_MODE_CASUAL.
     */
    public static final OptionArgument<Boolean> BOT_QUEUE_CASUAL = new OptionArgument<>(pelbebex("bot_queue_casual"), true) {
        @Override
        public Boolean valueFromString(String s) {
            return Objects.equals(s, "true");
        }

        @Override
        public String valueToString(Boolean aBoolean) {
            return String.valueOf(aBoolean);
        }
    };

    /**
     * Defaults to EASY. getQueueFlag asks the selected BotDifficulty to update the flag as its
     * final step, after positions 8 and 9 are written.
     */
    public static final OptionArgument<BotDifficulty> BOT_QUEUE_CASUAL_LEVEL = new OptionArgument<>(pelbebex("bot_queue_casual_level"), BotDifficulty.EASY) {
        @Override
        public BotDifficulty valueFromString(String s) {
            return BotDifficulty.valueOf(s);
        }

        @Override
        public String valueToString(BotDifficulty difficulty) {
            return difficulty.name();
        }
    };

    public static final OptionArgument<Boolean> SEED_TYPE_DISPLAY_CASUAL = new OptionArgument<>(pelbebex("seed_type_display_casual"), true) {
        @Override
        public Boolean valueFromString(String s) {
            return Objects.equals(s, "true");
        }

        @Override
        public String valueToString(Boolean aBoolean) {
            return String.valueOf(aBoolean);
        }
    };

    /**
     * Unlike the other enum options, valueFromString catches IllegalArgumentException and returns
     * TWITCH, so an unknown stored name reads as the default instead of throwing. A null string
     * still reaches valueOf and raises NullPointerException, which this catch does not cover. The
     * selected platform also contributes to getQueueFlag through updateFlag.
     */
    public static final OptionArgument<StreamPlatform> PUBLIC_STREAM_PLATFORM = new OptionArgument<>(pelbebex("public_stream_platform"), StreamPlatform.TWITCH) {
        @Override
        public StreamPlatform valueFromString(String s) {
            try {
                return StreamPlatform.valueOf(s);
            } catch (IllegalArgumentException e) {
                return StreamPlatform.TWITCH;
            }
        }

        @Override
        public String valueToString(StreamPlatform platform) {
            return platform.name();
        }
    };

    /**
     * Must stay declared above GUI_LANGUAGE_CODE, whose default reads this option. Static fields
     * initialize in textual order, so moving this field below would leave it null when that
     * default is computed.
     */
    public static final OptionArgument<Boolean> ENGLISH_TEXT_ONLY = new OptionArgument<>(pelbebex("english_text_only"), false) {
        @Override
        public Boolean valueFromString(String s) {
            return Objects.equals(s, "true");
        }

        @Override
        public String valueToString(Boolean aBoolean) {
            return String.valueOf(aBoolean);
        }
    };

    public static final OptionArgument<Boolean> NARRATOR_HOTKEY = new OptionArgument<>(pelbebex("narrator_hotkey"), false) {
        @Override
        public Boolean valueFromString(String s) {
            return Objects.equals(s, "true");
        }

        @Override
        public String valueToString(Boolean aBoolean) {
            return String.valueOf(aBoolean);
        }
    };

    /**
     * The default is fixed when the class loads. It is "en_us" if SpeedRunOption.getOption returns
     * true for ENGLISH_TEXT_ONLY at that moment, and null otherwise. Toggling ENGLISH_TEXT_ONLY
     * later does not change this default.
     */
    public static final OptionArgument<String> GUI_LANGUAGE_CODE = new OptionArgument<>(pelbebex("gui_language"), SpeedRunOption.getOption(ENGLISH_TEXT_ONLY) ? "en_us" : null) {
        @Override
        public String valueFromString(String s) {
            // A null value is stored as the four-letter text "null" and mapped back here, so null
            // survives the round trip. A language code that is literally "null" would also read
            // back as null.
            if (Objects.equals(s, "null")) return null;
            return s;
        }

        @Override
        public String valueToString(String value) {
            // Because of this marker, valueToString never returns null: it gives either "null" or
            // the code itself.
            if (value == null) return "null";
            return value;
        }
    };

    public static final OptionArgument<Boolean> APRIL_FOOLS_2024 = new OptionArgument<>(pelbebex("april_fools_2024"), true) {
        @Override
        public Boolean valueFromString(String s) {
            return Objects.equals(s, "true");
        }

        @Override
        public String valueToString(Boolean aBoolean) {
            return String.valueOf(aBoolean);
        }
    };

    public static final OptionArgument<Boolean> WORLD_FILTER = new OptionArgument<>(pelbebex("world_filter"), false) {
        @Override
        public Boolean valueFromString(String s) {
            return Objects.equals(s, "true");
        }

        @Override
        public String valueToString(Boolean aBoolean) {
            return String.valueOf(aBoolean);
        }
    };

    /**
     * The default is chosen once from maximum memory with an inclusive bound: 2000 MB or more
     * gives 1, anything less gives 0. PRE_GENERATE_ALL_DIM uses a strict bound at 2048, so a 2000
     * MB heap gets a match queue size of 1 but pre-generation off.
     */
    public static final OptionArgument<Integer> WORLD_QUEUE_SIZE_MATCH = new OptionArgument<>(pelbebex("world_queue_size_match"), ClientUtils.getMaxMemoryMB() >= 2000 ? 1 : 0) {
        @Override
        public Integer valueFromString(String s) {
            return Integer.parseInt(s);
        }

        @Override
        public String valueToString(Integer integer) {
            return String.valueOf(integer);
        }
    };

    /**
     * Defaults to 2, the same as WORLD_QUEUE_PRIORITY_RACE. The integer is stored as is, with no
     * range check.
     */
    public static final OptionArgument<Integer> WORLD_QUEUE_PRIORITY_MATCH = new OptionArgument<>(pelbebex("world_queue_priority_match"), 2) {
        @Override
        public Integer valueFromString(String s) {
            return Integer.parseInt(s);
        }

        @Override
        public String valueToString(Integer integer) {
            return String.valueOf(integer);
        }
    };

    /**
     * Uses a strict bound: more than 4000 MB gives 2, otherwise 1, so exactly 4000 MB gives 1.
     * This race default never drops below 1, while the match default can be 0.
     */
    public static final OptionArgument<Integer> WORLD_QUEUE_SIZE_RACE = new OptionArgument<>(pelbebex("world_queue_size_race"), ClientUtils.getMaxMemoryMB() > 4000 ? 2 : 1) {
        @Override
        public Integer valueFromString(String s) {
            return Integer.parseInt(s);
        }

        @Override
        public String valueToString(Integer integer) {
            return String.valueOf(integer);
        }
    };

    public static final OptionArgument<Integer> WORLD_QUEUE_PRIORITY_RACE = new OptionArgument<>(pelbebex("world_queue_priority_race"), 2) {
        @Override
        public Integer valueFromString(String s) {
            return Integer.parseInt(s);
        }

        @Override
        public String valueToString(Integer integer) {
            return String.valueOf(integer);
        }
    };

    /**
     * Defaults to 0. The stored int is taken as is, so a negative value is accepted here.
     */
    public static final OptionArgument<Integer> WORLD_RESET_COOLDOWN = new OptionArgument<>(pelbebex("world_reset_cooldown"), 0) {
        @Override
        public Integer valueFromString(String s) {
            return Integer.parseInt(s);
        }

        @Override
        public String valueToString(Integer integer) {
            return String.valueOf(integer);
        }
    };

    /**
     * Defaults to 3, using the same plain int round trip as the other counters.
     */
    public static final OptionArgument<Integer> FORFEIT_IN_PRIVATE_COOLDOWN = new OptionArgument<>(pelbebex("ff_private_cooldown"), 3) {
        @Override
        public Integer valueFromString(String s) {
            return Integer.parseInt(s);
        }

        @Override
        public String valueToString(Integer integer) {
            return String.valueOf(integer);
        }
    };

    /**
     * Defaults to 0.4f and is stored as float text, like the other opacity and volume options.
     */
    public static final OptionArgument<Float> GHOST_OPACITY = new OptionArgument<>(pelbebex("replay_ghost_opacity"), 0.4f) {
        @Override
        public Float valueFromString(String s) {
            return Float.parseFloat(s);
        }

        @Override
        public String valueToString(Float aFloat) {
            return String.valueOf(aFloat);
        }
    };

    /**
     * Defaults to 6. It is an int, unlike the float opacity above it.
     */
    public static final OptionArgument<Integer> GHOST_INVISIBLE_DISTANCE = new OptionArgument<>(pelbebex("replay_ghost_invisible"), 6) {
        @Override
        public Integer valueFromString(String s) {
            return Integer.parseInt(s);
        }

        @Override
        public String valueToString(Integer integer) {
            return String.valueOf(integer);
        }
    };

    /**
     * Defaults to 16, using the same plain int conversion.
     */
    public static final OptionArgument<Integer> REPLAY_GLOW_DISTANCE = new OptionArgument<>(pelbebex("replay_glow_distance"), 16) {
        @Override
        public Integer valueFromString(String s) {
            return Integer.parseInt(s);
        }

        @Override
        public String valueToString(Integer integer) {
            return String.valueOf(integer);
        }
    };

    /**
     * Stored as the integer, a semicolon, then UUIDUtils.toString of the UUID. The default is
     * null, which valueToString writes as the empty string and valueFromString maps back to null.
     */
    public static final OptionArgument<class_3545<Integer, UUID>> LAST_SELECT_RACE_GHOST = new OptionArgument<>(pelbebex("last_race_ghost"), null) {
        @Override
        public class_3545<Integer, UUID> valueFromString(String s) {
            // Splits on ';' and uses only tokens 0 and 1, so any text after a second ';' is
            // ignored. For example, "7;" followed by UUIDUtils.toString(id) yields a pair built
            // from 7 and UUIDUtils.fromString of the rest. Text without a ';' throws
            // ArrayIndexOutOfBoundsException, and a non-numeric first token throws
            // NumberFormatException.
            return s.isEmpty() ? null : new class_3545<>(Integer.parseInt(s.split(";")[0]), UUIDUtils.fromString(s.split(";")[1]));
        }

        @Override
        public String valueToString(class_3545<Integer, UUID> pair) {
            // Writes method_15442 before the ';' and method_15441 after it, the same order in
            // which valueFromString reads the two tokens back.
            return pair != null ? (pair.method_15442() + ";" + UUIDUtils.toString(pair.method_15441())) : "";
        }
    };

    public static final OptionArgument<class_3545<Integer, Integer>> LAST_CONTROLLER_LOCATION = new OptionArgument<>(pelbebex("last_controller_location"), null) {
        @Override
        public class_3545<Integer, Integer> valueFromString(String s) {
            // Uses the same "a;b" layout with two integers. For example, "12;-5" parses into a
            // pair built from 12 and -5, since parseInt accepts the minus sign; an empty string
            // gives null.
            return s.isEmpty() ? null : new class_3545<>(Integer.parseInt(s.split(";")[0]), Integer.parseInt(s.split(";")[1]));
        }

        @Override
        public String valueToString(class_3545<Integer, Integer> pair) {
            return pair != null ? (pair.method_15442() + ";" + pair.method_15441()) : "";
        }
    };

    /**
     * The key path differs from the field name. The key is what locates the stored value, so
     * renaming the field is harmless but changing the path is not.
     */
    public static final OptionArgument<Boolean> DISABLE_FORFEIT_BUTTON = new OptionArgument<>(pelbebex("avoid_copium"), false) {
        @Override
        public Boolean valueFromString(String s) {
            return Objects.equals(s, "true");
        }

        @Override
        public String valueToString(Boolean aBoolean) {
            return String.valueOf(aBoolean);
        }
    };

    /**
     * Uses its own key, so this private-room setting is stored apart from DISABLE_FORFEIT_BUTTON.
     */
    public static final OptionArgument<Boolean> DISABLE_FORFEIT_BUTTON_IN_PRIVATE = new OptionArgument<>(pelbebex("avoid_copium_pr"), false) {
        @Override
        public Boolean valueFromString(String s) {
            return Objects.equals(s, "true");
        }

        @Override
        public String valueToString(Boolean aBoolean) {
            return String.valueOf(aBoolean);
        }
    };

    public static final OptionArgument<Boolean> IGT_RESET_WORLD_RESET = new OptionArgument<>(pelbebex("igt_reset_world_reset"), false) {
        @Override
        public Boolean valueFromString(String s) {
            return Objects.equals(s, "true");
        }

        @Override
        public String valueToString(Boolean aBoolean) {
            return String.valueOf(aBoolean);
        }
    };

    /**
     * Rebuilds the flag from the current option values on every call, so it reflects changes made
     * since the previous call. The argument order of EasyBitFlag.of and the fixed positions 8 and
     * 9 decide what each part of the result means, so reordering them changes the flag's meaning
     * for whatever reads it.
     */
    public static EasyBitFlag getQueueFlag() {
        // Live chat is passed negated, so this argument is true when match chat is turned off.
        EasyBitFlag flag = EasyBitFlag.of(SpeedRunOption.getOption(FILTER_CHAT), SpeedRunOption.getOption(HIDE_MY_PROFILE), !SpeedRunOption.getOption(MATCH_LIVE_CHAT_AVAILABLE), SpeedRunOption.getOption(UNLIMITED_CASUAL_QUEUE));
        SpeedRunOption.getOption(MATCH_QUEUE_TYPE).updateFlag(flag);
        SpeedRunOption.getOption(PUBLIC_STREAM_PLATFORM).updateFlag(flag);
        // These two positions are set after the QueueType and StreamPlatform updates and before
        // the BotDifficulty update, so the order of the calls stays as written.
        flag.updateValue(8, SpeedRunOption.getOption(BEGINNER_MODE_CASUAL));
        flag.updateValue(9, SpeedRunOption.getOption(BOT_QUEUE_CASUAL));
        SpeedRunOption.getOption(BOT_QUEUE_CASUAL_LEVEL).updateFlag(flag);
        return flag;
    }

    /**
     * Stored by name through GUI_BACKGROUND_TYPE, whose default is BLUR; an unknown stored name
     * throws from valueOf.
     */
    public enum BackgroundType {
        BLUR, NORMAL, VANILLA
    }

    public static final OptionArgument<BackgroundType> GUI_BACKGROUND_TYPE = new OptionArgument<>(pelbebex("gui_background_type"), BackgroundType.BLUR) {
        @Override
        public BackgroundType valueFromString(String s) {
            return BackgroundType.valueOf(s);
        }

        @Override
        public String valueToString(BackgroundType type) {
            return type.name();
        }
    };

    /**
     * Each constant holds a supplier rather than a built text. The translatable text is created
     * only when getText is called, and each call builds a new class_2588 for the same key.
     */
    public enum TransitionType {
        DEFAULT(() -> new class_2588("projectelo.option.transition_type.default")),
        MONOCHROME(() -> new class_2588("projectelo.option.transition_type.monochrome")),
        OFF(() -> new class_2588("projectelo.option.transition_type.off"));

        private final Supplier<class_2561> textSupplier;

        TransitionType(Supplier<class_2561> textSupplier) {
            this.textSupplier = textSupplier;
        }

        public class_2561 getText() {
            return textSupplier.get();
        }
    }

    /**
     * Defaults to TransitionType.DEFAULT. It is stored by constant name, so only the names, not
     * the suppliers, affect what is saved.
     */
    public static final OptionArgument<TransitionType> TRANSITION_SCREEN_TYPE = new OptionArgument<>(pelbebex("transition_type"), TransitionType.DEFAULT) {
        @Override
        public TransitionType valueFromString(String s) {
            return TransitionType.valueOf(s);
        }

        @Override
        public String valueToString(TransitionType type) {
            return type.name();
        }
    };

    /**
     * Uses the same pass-through string handling as the other text options, so the stored value is
     * read back exactly as written.
     */
    public static final OptionArgument<String> LAST_CRASH_REPORT = new OptionArgument<>(pelbebex("last_crash_report"), "") {
        @Override
        public String valueFromString(String string) {
            return string;
        }

        @Override
        public String valueToString(String value) {
            return value;
        }
    };

    /**
     * Uses the strict "true" match with a false default, so a missing or malformed value reads as
     * false.
     */
    public static final OptionArgument<Boolean> DISABLE_ONESHOT_FIX = new OptionArgument<>(pelbebex("disable_oneshot_fix"), false) {

        @Override
        public Boolean valueFromString(String s) {
            return Objects.equals(s, "true");
        }

        @Override
        public String valueToString(Boolean aBoolean) {
            return String.valueOf(aBoolean);
        }

    };

    public static final OptionArgument<Boolean> HIDE_FLAGS_FROM_LEADERBOARD = new OptionArgument<>(pelbebex("hide_flags_leaderboard"), false) {

        @Override
        public Boolean valueFromString(String s) {
            return Objects.equals(s, "true");
        }

        @Override
        public String valueToString(Boolean aBoolean) {
            return String.valueOf(aBoolean);
        }
    };

    /**
     * Each of the three seed options keeps the text exactly as given; nothing here checks that it
     * parses as a number.
     */
    public static final OptionArgument<String> ATUM_NETHER_SEED = new OptionArgument<>(pelbebex("atum_nether_seed"), "") {
        @Override
        public String valueFromString(String string) {
            return string;
        }

        @Override
        public String valueToString(String value) {
            return value;
        }
    };

    public static final OptionArgument<String> ATUM_THE_END_SEED = new OptionArgument<>(pelbebex("atum_the_end_seed"), "") {
        @Override
        public String valueFromString(String string) {
            return string;
        }

        @Override
        public String valueToString(String value) {
            return value;
        }
    };

    public static final OptionArgument<String> ATUM_RNG_SEED = new OptionArgument<>(pelbebex("atum_rng_seed"), "") {
        @Override
        public String valueFromString(String string) {
            return string;
        }

        @Override
        public String valueToString(String value) {
            return value;
        }
    };

    /**
     * The ghast volume and pitch both default to 1f and use the same float text round trip, with
     * no clamp to any range.
     */
    public static final OptionArgument<Float> GHAST_SOUND_VOLUME = new OptionArgument<>(pelbebex("ghast_sound_vol"), 1f) {
        @Override
        public Float valueFromString(String s) {
            return Float.parseFloat(s);
        }

        @Override
        public String valueToString(Float aFloat) {
            return String.valueOf(aFloat);
        }
    };

    public static final OptionArgument<Float> GHAST_SOUND_PITCH = new OptionArgument<>(pelbebex("ghast_sound_pit"), 1f) {
        @Override
        public Float valueFromString(String s) {
            return Float.parseFloat(s);
        }

        @Override
        public String valueToString(Float aFloat) {
            return String.valueOf(aFloat);
        }
    };

    /**
     * Each of the two dragon volumes defaults to 1f and has its own key, so they can be set
     * independently.
     */
    public static final OptionArgument<Float> DRAGON_DEATH_SOUND_VOLUME = new OptionArgument<>(pelbebex("dragon_sound_vol_death"), 1f) {
        @Override
        public Float valueFromString(String s) {
            return Float.parseFloat(s);
        }

        @Override
        public String valueToString(Float aFloat) {
            return String.valueOf(aFloat);
        }
    };

    public static final OptionArgument<Float> DRAGON_SITTING_SOUND_VOLUME = new OptionArgument<>(pelbebex("dragon_sound_vol_sitting"), 1f) {
        @Override
        public Float valueFromString(String s) {
            return Float.parseFloat(s);
        }

        @Override
        public String valueToString(Float aFloat) {
            return String.valueOf(aFloat);
        }
    };

    /**
     * Defaults to 1f; any parseable float is accepted.
     */
    public static final OptionArgument<Float> ANGER_ENDERMAN_VOLUME = new OptionArgument<>(pelbebex("anger_enderman_vol"), 1f) {
        @Override
        public Float valueFromString(String s) {
            return Float.parseFloat(s);
        }

        @Override
        public String valueToString(Float aFloat) {
            return String.valueOf(aFloat);
        }
    };

    public static final OptionArgument<Float> END_PORTAL_FILLED_VOLUME = new OptionArgument<>(pelbebex("end_portal_filled_vol"), 1f) {
        @Override
        public Float valueFromString(String s) {
            return Float.parseFloat(s);
        }

        @Override
        public String valueToString(Float aFloat) {
            return String.valueOf(aFloat);
        }
    };

    public static final OptionArgument<Float> LEAVES_BREAK_VOLUME = new OptionArgument<>(pelbebex("leaves_break_vol"), 1f) {
        @Override
        public Float valueFromString(String s) {
            return Float.parseFloat(s);
        }

        @Override
        public String valueToString(Float aFloat) {
            return String.valueOf(aFloat);
        }
    };

    /**
     * Like every option here, it needs a unique key path, a default and a pair of converters whose
     * output reads back to an equal value.
     */
    public static final OptionArgument<Float> DOOR_SOUND_VOLUME = new OptionArgument<>(pelbebex("door_sound_vol"), 1f) {
        @Override
        public Float valueFromString(String s) {
            return Float.parseFloat(s);
        }

        @Override
        public String valueToString(Float aFloat) {
            return String.valueOf(aFloat);
        }
    };

}
