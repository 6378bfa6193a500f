// Stand-in for the speedrun timer's RunCategories (written from its callers): the known run categories.
package com.redlimerl.speedrunigt.timer.category;

import java.util.HashMap;
import java.util.Map;

public final class RunCategories {
    static final Map<String, RunCategory> ALL = new HashMap<>();

    public static final RunCategory ANY = register("ANY");
    public static final RunCategory ERROR_CATEGORY = new RunCategory("ERROR");

    private RunCategories() {
    }

    private static RunCategory register(String id) {
        RunCategory category = new RunCategory(id);
        ALL.put(id, category);
        return category;
    }
}
