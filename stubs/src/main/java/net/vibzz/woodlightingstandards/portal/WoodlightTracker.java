// Stand-in for the Woodlightingstandards mod's WoodlightTracker: one tracker per game; it tracks nothing here, so reset has nothing to clear.
package net.vibzz.woodlightingstandards.portal;

public class WoodlightTracker {
    private static final WoodlightTracker INSTANCE = new WoodlightTracker();

    public static WoodlightTracker getInstance() {
        return INSTANCE;
    }

    public void reset() {
    }
}
