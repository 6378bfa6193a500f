package com.pelbebex.client.discord;

import com.pelbebex.client.info.match.online.OnlineMatch;

import java.util.function.Consumer;

/**
 * Discord presence for the running client. Every method does nothing by default, which is the
 * implementation used where the runtime cannot run the SDK.
 * @param <T> the SDK's activity type
 */
public interface DiscordGameSDK<T> {
    /**
     * Chosen once: the SDK bridge on Java 16 or newer, otherwise the no-op default.
     */
    DiscordGameSDK<?> instance = Runtime.version().feature() >= 16 ? new DiscordSDKImpl() : new DiscordGameSDK<Object>() {};

    default boolean isSupport() { return false; }

    default boolean hasDiscord() { return false; }

    default boolean isIntegrated() { return false; }

    default void close() {}

    default void start() {}

    default void updateRichPresence(OnlineMatch match) {}

    default void updateRichPresence(Consumer<T> activityConsumer) {}

    default void updateRichPresence(Consumer<T> activityConsumer, boolean isIntegrated) {}

    default void updateRichPresenceByOnlineMatch(OnlineMatch onlineMatch) {}

    default void enableRichPresence() {}

    default void disableRichPresence() {}
}
