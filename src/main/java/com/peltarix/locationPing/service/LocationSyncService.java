/*
 * Runs the location sync loop on a JobIntentService, allowing only one run at a time through a
 * static running flag. onHandleWork claims the flag under the write lock, then runs
 * LocationSyncExecutor outside the lock. The executor clears the flag when it finishes.
 */
package com.peltarix.locationPing.service;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.alvitor.appkit.logging.AppLogger;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class LocationSyncService extends JobIntentService {

    /**
     * Guards running across threads; isRunning reads under the read lock and onHandleWork tests
     * and sets under the write lock.
     */
    private static ReadWriteLock stateLock = new ReentrantReadWriteLock();
    private static boolean running;
    /**
     * Every enqueueWork call uses this one id, so all work goes to the same JobIntentService job.
     */
    private static int jobId = 1001;

    public static boolean isRunning() {
        stateLock.readLock().lock();
        try {
            return running;
        } finally {
            stateLock.readLock().unlock();
        }
    }

    public static void setRunning(boolean isRunning) {
        AppLogger.logInfo("LocationSyncService", "setting service running to " + isRunning);
        running = isRunning;
    }

    public static void enqueueWork(Context context, Intent work) {
        JobIntentService.enqueueWork(context, LocationSyncService.class, jobId, work);
    }

    @Override
    public void onDestroy() {
        AppLogger.logInfo("LocationSyncService", "Destroying sync service");
        super.onDestroy();
    }

    @Override
    protected void onHandleWork(Intent intent) {
        stateLock.writeLock().lock();
        boolean runNow = true;
        try {
            // isRunning takes the read lock while this thread holds the write lock.
            // ReentrantReadWriteLock lets the write-lock holder also acquire the read lock, so
            // this does not block.
            if (isRunning()) {
                stopSelf();
                runNow = false;
            } else {
                AppLogger.logInfo("LocationSyncService", "Starting sync service");
                setRunning(true);
            }
        } finally {
            stateLock.writeLock().unlock();
        }

        // The sync runs after the write lock is released, so isRunning callers are not blocked for
        // the whole session.
        if (runNow) {
            LocationSyncExecutor.getInstance().run();
        }
    }
}
