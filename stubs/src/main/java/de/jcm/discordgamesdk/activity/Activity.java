// Stand-in for the Discord Game SDK's Activity (with its assets, timestamps, party and secrets): keeps the state, details, party and join secret set on it.
package de.jcm.discordgamesdk.activity;

import java.time.Instant;

public class Activity {
    private final Assets assets = new Assets();
    private final Timestamps timestamps = new Timestamps();
    private final Party party = new Party();
    private final Secrets secrets = new Secrets();
    private String state;
    private String details;

    /**
     * setInstance and setType keep nothing here, unlike the SDK's Activity, which stores both for
     * Discord to show.
     */
    public void setInstance(boolean instance) {
    }

    public void setType(ActivityType type) {
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public Assets assets() {
        return assets;
    }

    public Timestamps timestamps() {
        return timestamps;
    }

    public Party party() {
        return party;
    }

    public Secrets secrets() {
        return secrets;
    }

    /**
     * Assets and Timestamps below keep nothing in this stub, whereas the SDK stores each image,
     * text and start time.
     */
    public static class Assets {
        public void setSmallImage(String smallImage) {
        }

        public void setSmallText(String smallText) {
        }

        public void setLargeImage(String largeImage) {
        }

        public void setLargeText(String largeText) {
        }
    }

    public static class Timestamps {
        public void setStart(Instant start) {
        }
    }

    public static class Party {
        private final Size size = new Size();
        private String id;

        public String getID() {
            return id;
        }

        public void setID(String id) {
            this.id = id;
        }

        public Size size() {
            return size;
        }

        public static class Size {
            private int currentSize, maxSize;

            public int getCurrentSize() {
                return currentSize;
            }

            public void setCurrentSize(int currentSize) {
                this.currentSize = currentSize;
            }

            public int getMaxSize() {
                return maxSize;
            }

            public void setMaxSize(int maxSize) {
                this.maxSize = maxSize;
            }
        }
    }

    public static class Secrets {
        private String joinSecret;

        public String getJoinSecret() {
            return joinSecret;
        }

        public void setJoinSecret(String joinSecret) {
            this.joinSecret = joinSecret;
        }
    }
}
