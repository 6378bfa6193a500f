package com.pelbebex.client.discord;

import com.pelbebex.client.info.match.online.OnlineMatch;

import java.util.function.Consumer;

/**
 * Discord presence for the running client; DiscordSDKImpl bridges it to the SDK.
 * @param <T> the SDK's activity type
 */
public interface DiscordGameSDK<T> {
    /**
     * Interface fields are implicitly public static final, so this one DiscordSDKImpl is created
     * when the interface initializes and is shared by every caller.
     */
    DiscordGameSDK<?> instance = new DiscordSDKImpl();

    boolean isSupport();

    boolean hasDiscord();

    boolean isIntegrated();

    void close();

    void start();

    void updateRichPresence(OnlineMatch match);

    void updateRichPresence(Consumer<T> activityConsumer);

    void updateRichPresence(Consumer<T> activityConsumer, boolean isIntegrated);

    void updateRichPresenceByOnlineMatch(OnlineMatch onlineMatch);

    void enableRichPresence();

    void disableRichPresence();
}
