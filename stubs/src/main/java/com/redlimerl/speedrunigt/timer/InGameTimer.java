// Stand-in for the speedrun timer's InGameTimer (written from its callers): one run timer and its completion listeners.
package com.redlimerl.speedrunigt.timer;

import com.redlimerl.speedrunigt.timer.running.RunType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public final class InGameTimer {
    private static final InGameTimer INSTANCE = new InGameTimer();
    private static final List<Consumer<InGameTimer>> COMPLETE_LISTENERS = new CopyOnWriteArrayList<>();

    private RunType runType;
    private boolean completed;

    private InGameTimer() {
    }

    public static InGameTimer getInstance() {
        return INSTANCE;
    }

    /** Starts the run over on the one timer, so what was set on getInstance() before stays. */
    public static void start(String worldName, RunType runType) {
        INSTANCE.runType = runType;
        INSTANCE.completed = false;
    }

    public static void onComplete(Consumer<InGameTimer> listener) {
        COMPLETE_LISTENERS.add(listener);
    }

    /** Stops a started run and calls the completion listeners; a second call does nothing. */
    public static void complete() {
        if (INSTANCE.runType == null || INSTANCE.completed) return;
        INSTANCE.completed = true;
        COMPLETE_LISTENERS.forEach(listener -> listener.accept(INSTANCE));
    }
}
