// Stand-in for the Discord Game SDK's LogLevel: the lowest level passed to a log hook.
package de.jcm.discordgamesdk;

public enum LogLevel {
    WARN
}
