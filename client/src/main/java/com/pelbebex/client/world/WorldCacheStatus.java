package com.pelbebex.client.world;

/**
 * Where a WorldCreator is with its worlds: nothing prepared, building, or joined.
 */
public enum WorldCacheStatus {
    /**
     * start moves NONE to CACHING to READY. shutdown sets it back to NONE.
     */
    NONE, CACHING, READY
}
