/*
 * Holds fixed sync tuning values: a retry limit of 3, batches of 10, one thread, 600- and
 * 3600-second intervals and a 7-day age limit. There are no setters, so every getter returns its
 * field initializer, and getOptions builds a nested Options holder on the first call and returns
 * that same object afterwards.
 */
package com.alvitor.app.sync.module.service;

public class SyncConfig {

    private Integer maxRetryCount = 3;
    private Integer batchSize = 10;
    private Integer threadCount = 1;

    /**
     * 10 * 60 = 600 seconds, ten minutes; the long interval below is 60 * 60 = 3600 seconds, one
     * hour.
     */
    private Integer shortIntervalSeconds = 10 * 60;
    private Integer longIntervalSeconds = 60 * 60;

    // Defaults start from the values above
    private Integer defaultRetryCount = maxRetryCount;
    /**
     * Java runs field initializers in declaration order, so these copies must stay below
     * maxRetryCount and threadCount to read 3 and 1.
     */
    private Integer defaultThreadCount = threadCount;

    private Options options;

    private Integer maxAgeDays = 7;


    public Integer getMaxAgeDays() {
        return maxAgeDays;
    }

    public Integer getDefaultThreadCount() {
        return defaultThreadCount;
    }

    public Integer getShortIntervalSeconds() {
        return shortIntervalSeconds;
    }

    public Integer getLongIntervalSeconds() {
        return longIntervalSeconds;
    }

    public Integer getDefaultRetryCount() {
        return defaultRetryCount;
    }

    public Options getOptions() {
        if (options == null) {
            options = new Options();
        }

        return options;
    }

    public Integer getBatchSize() {
        return batchSize;
    }

    public Integer getMaxRetryCount() {
        return maxRetryCount;
    }

    public Integer getThreadCount() {
        return threadCount;
    }

    /**
     * An inner class, so each Options keeps a reference to the SyncConfig that created it.
     */
    public class Options {
        private Boolean enabled = true;
        private Integer maxItems = 5;
        private Boolean defaultEnabled = enabled;
        private Integer intervalSeconds = 60 * 60;
        private Integer priority = 1;
        private Integer level = 2;

        public Boolean isEnabled() {
            return enabled;
        }

        public Integer getLevel() {
            return level;
        }

        public Integer getPriority() {
            return priority;
        }

        public Integer getIntervalSeconds() {
            return intervalSeconds;
        }

        public Integer getMaxItems() {
            return maxItems;
        }

        /**
         * The retry limit and the retries granted back, the same values SyncUtils reads as maxItems
         * and priority when it resets stale retries.
         */
        public int getMaxRetries() {
            return maxItems;
        }

        public int getDefaultRetries() {
            return priority;
        }
    }
}
