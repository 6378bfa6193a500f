package com.pelbebex.client.gui.widget;

/**
 * An entry list of the mod's screens.
 */
public interface RankedEntryListWidget {
    /**
     * The number of rows the list holds.
     */
    int getEntries();
}
