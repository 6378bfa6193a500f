// Stand-in for the Discord Game SDK's DiscordEventAdapter: event callbacks that do nothing unless overridden.
package de.jcm.discordgamesdk;

public abstract class DiscordEventAdapter {
    public void onActivityJoin(String secret) {
    }

    public void onCurrentUserUpdate() {
    }

    public void onRelationshipRefresh() {
    }
}
