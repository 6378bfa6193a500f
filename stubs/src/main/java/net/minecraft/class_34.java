// Stand-in for Minecraft 1.16.1 LevelSummary (class_34): a world folder's name, display name, last play time and icon file; sorted most recently played first.
package net.minecraft;

import java.io.File;

public class class_34 implements Comparable<class_34> {
    private final String name;
    private final String displayName;
    private final long lastPlayed;
    private final File icon;

    public class_34(String name, String displayName, long lastPlayed, File icon) {
        this.name = name;
        this.displayName = displayName;
        this.lastPlayed = lastPlayed;
        this.icon = icon;
    }

    public String method_248() {
        return this.name;
    }

    public String method_252() {
        return this.displayName;
    }

    public long method_249() {
        return this.lastPlayed;
    }

    public File method_27020() {
        return this.icon;
    }

    public int method_251(class_34 other) {
        if (this.lastPlayed != other.lastPlayed) return this.lastPlayed < other.lastPlayed ? 1 : -1;
        return this.name.compareTo(other.name);
    }

    @Override
    public int compareTo(class_34 other) {
        return this.method_251(other);
    }
}
