// Stand-in for Minecraft 1.16.1 LevelInfo (class_1940): a new world's name, commands flag, game rules and data packs.
package net.minecraft;

public final class class_1940 {
    private final String name;
    private final boolean allowCommands;
    private final class_1928 gameRules;
    private final class_5359 dataPackSettings;

    /**
     * Drops game mode, hardcore and difficulty, which Minecraft's level info keeps.
     */
    public class_1940(String name, class_1934 gameMode, boolean hardcore, class_1267 difficulty, boolean allowCommands, class_1928 gameRules, class_5359 dataPackSettings) {
        this.name = name;
        this.allowCommands = allowCommands;
        this.gameRules = gameRules;
        this.dataPackSettings = dataPackSettings;
    }

    public String method_27339() {
        return this.name;
    }

    public boolean method_27343() {
        return this.allowCommands;
    }

    public class_1928 method_27344() {
        return this.gameRules;
    }

    public class_5359 method_29558() {
        return this.dataPackSettings;
    }
}
