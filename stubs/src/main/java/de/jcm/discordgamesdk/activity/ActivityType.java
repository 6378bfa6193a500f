// Stand-in for the Discord Game SDK's ActivityType.
package de.jcm.discordgamesdk.activity;

public enum ActivityType {
    PLAYING
}
