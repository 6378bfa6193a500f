package com.pelbebex.client.gui.screen.match;

import com.pelbebex.client.info.match.MatchTimeline;

/**
 * A screen that is told, on the client thread, of each timeline entry the match receives while it
 * is open.
 */
public interface TimelineUpdateListener {
    /**
     * Runs on the client thread, so implementations may touch widgets directly.
     */
    void onAddNewTimeline(MatchTimeline timeline);
}
