package com.pelbebex.client.info.match.online.gamemode;

/**
 * The plain race to the end; it has no settings.
 */
public class DefaultGameMode extends GameMode {
    @Override
    public String getType() {
        return "default";
    }

    @Override
    public String toDataString() {
        // Serialises as "default:", which fromString reads back without calling readData.
        return "";
    }

    @Override
    protected void readData(String[] data) {
    }
}
