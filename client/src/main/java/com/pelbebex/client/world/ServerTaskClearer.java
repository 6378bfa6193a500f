package com.pelbebex.client.world;

/**
 * Implemented by the server mixin: drops the server's queued tasks and stops it.
 */
public interface ServerTaskClearer {
    /**
     * leaveWorld calls this and then clears the client's server reference at once, without
     * waiting.
     */
    void ranked$stopAllTasks();
}
