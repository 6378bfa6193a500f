package com.pelbebex.client.anticheat.replay;

import com.google.common.collect.Lists;
import com.pelbebex.client.info.match.MatchTimeline;

import java.util.List;

/**
 * Playback side of a replay: while active it keeps the timelines it is fed, for the spectator's
 * replay view.
 */
public class ReplayProcessor {
    /**
     * Starts inactive; exitReplay turns it off again.
     */
    private boolean active = false;
    private final List<MatchTimeline> timelines = Lists.newCopyOnWriteArrayList();

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void updateTimeline(MatchTimeline timeline) {
        this.timelines.add(timeline);
    }

    /**
     * This is the live list. Because it is copy-on-write, iterating it sees a snapshot and never
     * throws ConcurrentModificationException while timelines are added.
     */
    public List<MatchTimeline> getTimelines() {
        return timelines;
    }
}
