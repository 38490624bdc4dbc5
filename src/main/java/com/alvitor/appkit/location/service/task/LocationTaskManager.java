/*
 * Tracks pending location tasks by string id for one looper: addTask registers a task,
 * scheduleRetry posts its timeout to that looper, and deliverResult, deliverLocationUpdate or the
 * timeout each remove a task before answering it, so whichever comes first wins. storeLocation
 * keeps the fallback fix that the timeout hands out.
 */
package com.alvitor.appkit.location.service.task;

import android.os.Handler;
import android.os.Looper;

import com.alvitor.appkit.locator.LocationInfo;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the current-location tasks waiting for a fix, on the service's looper. A fix answers each
 * waiting task it satisfies (type 1 only a high-accuracy fix); a task still waiting after its
 * retry delay gets the last high-accuracy fix stored, or error 11.
 */
public class LocationTaskManager {
    private static LocationTaskManager instance;
    private final Handler handler;
    private final Map<String, LocationTask> tasks = new LinkedHashMap<>();
    private LocationInfo storedLocation;
    private long nextId;

    private LocationTaskManager(Looper looper) {
        handler = new Handler(looper);
    }

    public static synchronized LocationTaskManager getInstance(Looper looper) {
        // A different looper replaces the instance, dropping its pending tasks and stored fix.
        if (instance == null || instance.handler.getLooper() != looper) instance = new LocationTaskManager(looper);
        return instance;
    }

    public String addTask(LocationTask task) {
        // Ids count up from 1 per instance, so a replacement instance starts again at "1".
        String id = String.valueOf(++nextId);
        tasks.put(id, task);
        return id;
    }

    public LocationTask getTask(String id) {
        return tasks.get(id);
    }

    public void deliverResult(String id, LocationInfo location) {
        LocationTask task = tasks.remove(id);
        if (task != null) task.setResult(location);
    }

    public void scheduleRetry(final LocationTask task) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the task was already answered and removed, the timeout does nothing.
                if (!tasks.values().remove(task)) return;
                task.setResult(storedLocation != null ? storedLocation : new LocationInfo(11, task.getType()));
            }
        }, task.getRetryDelay());
    }

    public void storeLocation(LocationInfo location) {
        storedLocation = location;
    }

    public void deliverLocationUpdate(LocationInfo location) {
        // Removing through the iterator avoids a ConcurrentModificationException while looping; a
        // type 1 task stays waiting when a fix has accuracyReceived 2, while a type 2 task takes
        // that fix.
        for (Iterator<LocationTask> it = tasks.values().iterator(); it.hasNext(); ) {
            LocationTask task = it.next();
            if (task.getType() != 1 || location.getAccuracyReceived() == 1) {
                it.remove();
                task.setResult(location);
            }
        }
    }

    public boolean hasPendingGpsRequests() {
        // Type 1 counts as a gps request and every other type as a network request.
        for (LocationTask task : tasks.values()) if (task.getType() == 1) return true;
        return false;
    }

    public boolean hasPendingNetworkRequests() {
        for (LocationTask task : tasks.values()) if (task.getType() != 1) return true;
        return false;
    }
}
