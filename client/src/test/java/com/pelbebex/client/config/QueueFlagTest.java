/*
 * Sets every matchmaking option to two opposite combinations and checks the packed flag value
 * RankedOptions builds from each. The options are global and stay at the second combination after
 * the test.
 */
package com.pelbebex.client.config;

import com.pelbebex.client.info.BotDifficulty;
import com.pelbebex.client.info.match.online.QueueType;
import com.pelbebex.client.info.player.StreamPlatform;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** The queue flag sent with p$queue packs the matchmaking options. */
class QueueFlagTest {

    @Test
    void queueFlagBitsFromOptions() {
        // For this first combination the expected value is 1 + 4 + 8 + 32 + 64 + 256 + 2048 =
        // 2413, and HIDE_MY_PROFILE false adds no bit.
        SpeedRunOption.setOption(RankedOptions.FILTER_CHAT, true);
        SpeedRunOption.setOption(RankedOptions.HIDE_MY_PROFILE, false);
        SpeedRunOption.setOption(RankedOptions.MATCH_LIVE_CHAT_AVAILABLE, false);
        SpeedRunOption.setOption(RankedOptions.UNLIMITED_CASUAL_QUEUE, true);
        SpeedRunOption.setOption(RankedOptions.MATCH_QUEUE_TYPE, QueueType.QUALITY);
        SpeedRunOption.setOption(RankedOptions.PUBLIC_STREAM_PLATFORM, StreamPlatform.YOUTUBE);
        SpeedRunOption.setOption(RankedOptions.BEGINNER_MODE_CASUAL, true);
        SpeedRunOption.setOption(RankedOptions.BOT_QUEUE_CASUAL, false);
        SpeedRunOption.setOption(RankedOptions.BOT_QUEUE_CASUAL_LEVEL, BotDifficulty.NORMAL);
        // bits 0 filter chat, 2 chat unavailable, 3 unlimited casual, 5 queue type 2, 6 stream platform 1,
        // 8 beginner mode, 11 bot level 2
        assertEquals(1 | 1 << 2 | 1 << 3 | 1 << 5 | 1 << 6 | 1 << 8 | 1 << 11, RankedOptions.getQueueFlag().getFlagValue());

        SpeedRunOption.setOption(RankedOptions.FILTER_CHAT, false);
        SpeedRunOption.setOption(RankedOptions.MATCH_LIVE_CHAT_AVAILABLE, true);
        SpeedRunOption.setOption(RankedOptions.UNLIMITED_CASUAL_QUEUE, false);
        SpeedRunOption.setOption(RankedOptions.MATCH_QUEUE_TYPE, QueueType.BALANCE);
        SpeedRunOption.setOption(RankedOptions.PUBLIC_STREAM_PLATFORM, StreamPlatform.TWITCH);
        SpeedRunOption.setOption(RankedOptions.BEGINNER_MODE_CASUAL, false);
        SpeedRunOption.setOption(RankedOptions.BOT_QUEUE_CASUAL, true);
        SpeedRunOption.setOption(RankedOptions.BOT_QUEUE_CASUAL_LEVEL, BotDifficulty.EASY);
        // Only bits 9 and 10 are expected here, 512 + 1024 = 1536. HIDE_MY_PROFILE stays false,
        // and by the first case's bit list BALANCE and TWITCH add nothing, so both bits come from
        // the bot queue with the EASY level.
        assertEquals(1 << 9 | 1 << 10, RankedOptions.getQueueFlag().getFlagValue());
    }
}
