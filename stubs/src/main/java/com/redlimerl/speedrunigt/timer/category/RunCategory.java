// Stand-in for the speedrun timer's RunCategory (written from its callers): a run category known by its id.
package com.redlimerl.speedrunigt.timer.category;

public class RunCategory {
    private final String id;

    RunCategory(String id) {
        this.id = id;
    }

    public String getID() {
        return id;
    }

    /** Every known category by id. */
    public static java.util.Map<String, RunCategory> getCategories() {
        return java.util.Collections.unmodifiableMap(RunCategories.ALL);
    }

    /** The category with this id, or ERROR_CATEGORY when none has it. */
    public static RunCategory getCategory(String id) {
        return RunCategories.ALL.getOrDefault(id, RunCategories.ERROR_CATEGORY);
    }
}
