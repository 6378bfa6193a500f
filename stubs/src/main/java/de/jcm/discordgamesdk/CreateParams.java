// Stand-in for the Discord Game SDK's CreateParams: what a Core is created with.
package de.jcm.discordgamesdk;

import java.util.function.BiConsumer;

public class CreateParams {
    DiscordEventAdapter eventHandler;

    public static long getDefaultFlags() {
        return 0L;
    }

    /**
     * Ignored, unlike the SDK.
     */
    public void setClientID(long clientID) {
    }

    public void setFlags(long flags) {
    }

    public void setLogHook(LogLevel minLevel, BiConsumer<LogLevel, String> logHook) {
    }

    public void registerEventHandler(DiscordEventAdapter eventHandler) {
        this.eventHandler = eventHandler;
    }
}
