// Stand-in for the Discord Game SDK's Core: a plain local Discord client that keeps the presence it is given; nothing is sent anywhere.
package de.jcm.discordgamesdk;

import de.jcm.discordgamesdk.activity.Activity;

public class Core {
    /** The presence this machine's (stand-in) Discord shows, shared by every Core as one Discord app is. */
    private static volatile Activity shownActivity;

    private final CreateParams params;
    private final ActivityManager activityManager = new ActivityManager();
    private volatile boolean open = true;
    private boolean userConnected = false;

    public Core(CreateParams params) {
        this.params = params;
    }

    public static Activity getShownActivity() {
        return shownActivity;
    }

    public boolean isDiscordRunning() {
        return open;
    }

    public boolean isOpen() {
        return open;
    }

    /** Delivers pending events: the first run after opening reports the current user. */
    public void runCallbacks() {
        if (open && !userConnected && params.eventHandler != null) {
            userConnected = true;
            params.eventHandler.onCurrentUserUpdate();
        }
    }

    public ActivityManager activityManager() {
        return activityManager;
    }

    public void close() {
        open = false;
        shownActivity = null;
    }

    public class ActivityManager {
        public void updateActivity(Activity activity) {
            if (open) shownActivity = activity;
        }
    }
}
