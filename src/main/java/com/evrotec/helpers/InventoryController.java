/*
 * Starting the stream records the start time and sets running. Each stream event then goes through
 * nurListener to tagsRead. Under the object's lock, tagsRead adds or updates an Entry per tag,
 * adds the event's rounds and reads to the statistics and tells the listener of each tag. It then
 * restarts the stream if the reader stopped it during a run. getTagList turns the entries into
 * string rows, and the InventoryStats getters derive rates from the same counters. The caller must
 * register getNurListener with the reader and set the InventoryListener first, as each path calls
 * it without a null check.
 */
package com.evrotec.helpers;

import android.content.SharedPreferences;

import com.evrotec.logging.FileLogger;
import com.evrotec.nurapi.AutotuneData;
import com.evrotec.nurapi.DeviceSearchData;
import com.evrotec.nurapi.EpcEnumData;
import com.evrotec.nurapi.FrequencyHopData;
import com.evrotec.nurapi.IOChangeEvent;
import com.evrotec.nurapi.InventoryStreamData;
import com.evrotec.nurapi.InventoryTag;
import com.evrotec.nurapi.NurApi;
import com.evrotec.nurapi.NurEventListener;
import com.evrotec.nurapi.NxpEasAlarm;
import com.evrotec.nurapi.ProgrammingProgress;
import com.evrotec.nurapi.TagReadEvent;
import com.evrotec.nurapi.TraceTagData;
import com.evrotec.nurapi.TriggeredReadData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Runs the reader's inventory stream and keeps what it reads: one entry per EPC with its reads,
 * average RSSI and first and last sighting (ms after the start), and the run's statistics. A tag
 * is valid once its average RSSI reaches the "MinValidRssi" setting (default -80 dBm).
 */
public class InventoryController {
    private static final String TAG = "InventoryController";
    public boolean stopOnRelease = false;

    private final NurApi api;
    private final SharedPreferences prefs;
    /**
     * Insertion order is kept, so getTagList rows come in the order tags were first seen; keys are
     * each tag's toString() text.
     */
    private final LinkedHashMap<String, Entry> tags = new LinkedHashMap<>();
    private final InventoryStats stats = new InventoryStats();
    private InventoryListener listener;
    /**
     * Volatile, so a value written by one thread, such as the disconnect callback, is seen by
     * isRunning on another.
     */
    private volatile boolean running;

    public InventoryController(NurApi api, SharedPreferences prefs) {
        this.api = api;
        this.prefs = prefs;
    }

    public NurEventListener getNurListener() {
        return nurListener;
    }

    public void setInventoryListener(InventoryListener listener) {
        this.listener = listener;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Returns the live map itself, typed as HashMap since LinkedHashMap extends it; the lock
     * covers only the return, not later use of the map.
     */
    public synchronized HashMap<String, Entry> getTagStorage() {
        return tags;
    }

    public synchronized ArrayList<HashMap<String, String>> getTagList() {
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        // Read on every call, so a changed setting applies to the next list without restarting the
        // run.
        int minRssi = prefs.getInt("MinValidRssi", -80);
        for (Entry e : tags.values()) {
            HashMap<String, String> row = new HashMap<>();
            row.put("epc", e.last.toString());
            row.put("rssi", String.valueOf(e.last.getRssi()));
            row.put("timestamp", String.valueOf(e.last.getTimestamp()));
            row.put("freq", String.valueOf(e.last.getFreq()));
            row.put("found", String.valueOf(e.found));
            // found rises once per tag per event while rounds rises by the event's round count,
            // hence the cap. For example, 7 over 20 rounds gives 35, and 30 over 20 gives 150,
            // capped to 100; before any round the divisor is 1.
            row.put("foundPercent", String.valueOf(Math.min(100, e.found * 100 / Math.max(1, stats.rounds))));
            row.put("firstSeenTime", String.valueOf(e.firstSeen));
            row.put("lastSeenTime", String.valueOf(e.lastSeen));
            row.put("avgRssi", String.valueOf(e.rssi.getAverage()));
            // For example, an average of -75 against the default -80 gives "1", and -85 gives "0".
            row.put("isValid", e.rssi.getAverage() >= minRssi ? "1" : "0");
            rows.add(row);
        }
        return rows;
    }

    public InventoryStats getStats() {
        return stats;
    }

    public synchronized void clearReadings() {
        tags.clear();
        stats.clear();
    }

    public void reset() {
        clearReadings();
    }

    /**
     * The start time is taken only after streaming starts without throwing; if it throws, running
     * stays false and the listener hears nothing.
     */
    public void startInventory() throws Exception {
        api.startInventoryStreaming();
        stats.start = System.currentTimeMillis();
        running = true;
        listener.onInventoryStateChanged();
    }

    /**
     * running is cleared first, so a stream event that arrives while stopping does not restart the
     * stream. A failure to stop is only logged, and the state change is still reported.
     */
    public void stopInventory() {
        running = false;
        stats.stop = System.currentTimeMillis();
        try {
            api.stopInventoryStreaming();
        } catch (Exception e) {
            FileLogger.logError(TAG, "stop: " + e);
        }
        listener.onInventoryStateChanged();
    }

    private void tagsRead(InventoryStreamData data) {
        int newTags = 0;
        synchronized (this) {
            // Times are ms since the run's start; all tags of one event share this time.
            long now = System.currentTimeMillis() - stats.start;
            for (InventoryTag t : data.tags) {
                Entry e = tags.get(t.toString());
                boolean isNew = e == null;
                if (isNew) {
                    tags.put(t.toString(), e = new Entry());
                    e.firstSeen = now;
                    // Moved to each new tag's sighting, so foundIn ends as the time the last new
                    // tag appeared.
                    stats.foundIn = now;
                    newTags++;
                    FileLogger.logInfo(TAG, "New tag " + t + ", RSSI " + t.getRssi());
                }
                e.last = t;
                e.found++;
                e.lastSeen = now;
                e.rssi.add(t.getRssi());
                // Called while holding this lock, once per tag in the event.
                listener.onTagFound(t, isNew);
            }
            stats.rounds += data.rounds;
            stats.reads += data.count;
            stats.perSec.add(data.count);
            // maxPerSec keeps the highest value perSec's sum has reached after any event.
            stats.maxPerSec = Math.max(stats.maxPerSec, stats.perSec.getSum());
        }
        // Called after the lock is released, with the count of tags first seen in this event and
        // the event's read count.
        listener.onTagsRead(new TagReadEvent(), newTags, data.count);
        // A stream the reader reports as stopped during a run is started again; if that fails, the
        // run is stopped and the listener told.
        if (data.stopped && running) {
            try {
                api.startInventoryStreaming();
            } catch (Exception e) {
                stopInventory();
            }
        }
    }

    /** A tag in the storage. */
    public static class Entry {
        InventoryTag last;
        int found;
        long firstSeen, lastSeen;
        final MovingAverage rssi = new MovingAverage(10, 0);
    }

    /**
     * Not static, so getElapsedSecs and getTagsPerSec can read the controller's running flag.
     */
    public class InventoryStats {
        long start, stop, foundIn;
        int rounds;
        double reads, maxPerSec;
        final MovingAverage perSec = new MovingAverage(100000, 1000);

        void clear() {
            // Zeroing start makes getElapsedSecs return 0 until the next start.
            start = stop = foundIn = rounds = 0;
            reads = maxPerSec = 0;
            perSec.clear();
        }

        public double getElapsedSecs() {
            // During a run the end point is now, and after it the recorded stop; for example,
            // start 1000 and stop 6500 give 5.5 seconds.
            return start == 0 ? 0 : ((running ? System.currentTimeMillis() : stop) - start) / 1000.0;
        }

        public double getTagsPerSec() {
            return running ? perSec.getSum() : 0;
        }

        public double getAvgTagsPerSec() {
            double secs = getElapsedSecs();
            // For example, 1100 reads over 5.5 s give 200 per second; the result is 0 before any
            // time has passed.
            return secs > 0 ? reads / secs : 0;
        }

        public double getMaxTagsPerSec() {
            return maxPerSec;
        }

        public double getTagsFoundInTime() {
            return foundIn / 1000.0;
        }

        public int getInventoryRounds() {
            return rounds;
        }

        public double getTagsReadTotal() {
            return reads;
        }
    }

    public interface InventoryListener {
        void IOChangeEvent(IOChangeEvent event);

        void onTagsRead(TagReadEvent event, int firstSeenTagsCount, int foundAnyTagsCount);

        void onTagFound(InventoryTag tag, boolean isNew);

        void onDisconnected();

        void onConnected();

        void onInventoryStateChanged();
    }

    /**
     * Only stream, IO, connect and disconnect events are acted on; the other handlers are empty.
     */
    private final NurEventListener nurListener = new NurEventListener() {
        @Override
        public void inventoryStreamEvent(InventoryStreamData event) {
            tagsRead(event);
        }

        @Override
        public void inventoryExtendedStreamEvent(InventoryStreamData event) {
            tagsRead(event);
        }

        @Override
        public void IOChangeEvent(IOChangeEvent event) {
            listener.IOChangeEvent(event);
        }

        @Override
        public void connectedEvent() {
            listener.onConnected();
        }

        @Override
        public void disconnectedEvent() {
            // A disconnect ends the run without calling the reader or recording a stop time.
            running = false;
            listener.onDisconnected();
            listener.onInventoryStateChanged();
        }

        @Override public void triggeredReadEvent(TriggeredReadData event) { }
        @Override public void logEvent(int level, String message) { }
        @Override public void traceTagEvent(TraceTagData event) { }
        @Override public void frequencyHopEvent(FrequencyHopData event) { }
        @Override public void debugMessageEvent(String event) { }
        @Override public void bootEvent(String event) { }
        @Override public void programmingProgressEvent(ProgrammingProgress event) { }
        @Override public void deviceSearchEvent(DeviceSearchData event) { }
        @Override public void epcEnumEvent(EpcEnumData event) { }
        @Override public void autotuneEvent(AutotuneData event) { }
        @Override public void nxpEasAlarmEvent(NxpEasAlarm event) { }
    };
}
