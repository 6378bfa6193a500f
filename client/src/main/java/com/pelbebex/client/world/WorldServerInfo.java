package com.pelbebex.client.world;

import net.minecraft.class_1132;
import net.minecraft.class_3953;

/**
 * One prepared server of a WorldCreator, with its level name and its generation progress tracker.
 */
public class WorldServerInfo {
    private final String worldName;
    private final class_1132 server;
    private final class_3953 tracker;

    /**
     * The values are stored as given, with no null checks, and never change afterwards.
     */
    public WorldServerInfo(String worldName, class_1132 server, class_3953 tracker) {
        this.worldName = worldName;
        this.server = server;
        this.tracker = tracker;
    }

    public String getWorldName() {
        return worldName;
    }

    public class_1132 getServer() {
        return server;
    }

    public class_3953 getTracker() {
        return tracker;
    }
}
