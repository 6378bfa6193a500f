// Stand-in for the Discord Game SDK's CreateParams: what a Core is created with.
package de.jcm.discordgamesdk;

import java.util.function.BiConsumer;

public class CreateParams {
    long clientID;
    long flags;
    LogLevel logLevel;
    BiConsumer<LogLevel, String> logHook;
    DiscordEventAdapter eventHandler;

    public static long getDefaultFlags() {
        return 0L;
    }

    public void setClientID(long clientID) {
        this.clientID = clientID;
    }

    public void setFlags(long flags) {
        this.flags = flags;
    }

    public void setLogHook(LogLevel minLevel, BiConsumer<LogLevel, String> logHook) {
        this.logLevel = minLevel;
        this.logHook = logHook;
    }

    public void registerEventHandler(DiscordEventAdapter eventHandler) {
        this.eventHandler = eventHandler;
    }
}
