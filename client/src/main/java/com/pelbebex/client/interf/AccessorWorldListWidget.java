package com.pelbebex.client.interf;

/**
 * Implemented by MixinWorldListWidget: turns on hiding of match and speedrun worlds.
 */
public interface AccessorWorldListWidget {
    /**
     * true hides those worlds; false shows the full list.
     */
    void ranked$setWorldFilter(boolean filter);
}
