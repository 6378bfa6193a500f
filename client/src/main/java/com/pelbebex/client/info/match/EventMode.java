package com.pelbebex.client.info.match;

/**
 * The current event match mode, shown on the menu while its date range is open. Read from the
 * server's JSON by Gson.
 */
public class EventMode {
    private String name;
    private String description;
    /**
     * Null when the JSON has no date, since Gson leaves missing fields unset.
     */
    private EventDate date;

    public String getName() {
        return this.name;
    }

    public String getDescription() {
        return this.description;
    }

    public EventDate getDate() {
        return this.date;
    }

    /**
     * Start and end of an event as epoch milliseconds, both included.
     */
    public static class EventDate {
        private long startsAt;
        private long endsAt;

        public long getStartsAt() {
            return this.startsAt;
        }

        public long getEndsAt() {
            return this.endsAt;
        }

        /**
         * Uses the client's clock; e.g. with endsAt equal to now the event still counts as
         * available.
         */
        public boolean isAvailableAtNow() {
            long now = System.currentTimeMillis();
            return this.startsAt <= now && now <= this.endsAt;
        }
    }
}
