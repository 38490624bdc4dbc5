/*
 * Runs SyncExecutor as a JobIntentService job while keeping at most one run active through a
 * static running flag guarded by a read-write lock. onHandleWork checks and sets the flag under
 * the write lock, then runs the executor outside it. The getInstance object is separate from the
 * service objects the system creates and hands header storage and reset to SyncManager.
 */
package com.alvitor.app.sync.module.service;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.alvitor.app.sync.module.realmModels.SyncHeader;
import com.alvitor.appkit.logging.AppLogger;

import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class SyncService extends JobIntentService {
    private static boolean running = false;
    private static ReadWriteLock stateLock = new ReentrantReadWriteLock();
    /**
     * All work is enqueued under this single job id.
     */
    private static int jobId = 1011;
    private static SyncService instance;

    /**
     * The session side of the sync service, for callers outside the module: it works on
     * SyncManager's header store.
     */
    public static synchronized SyncService getInstance() {
        if (instance == null) {
            instance = new SyncService();
        }
        return instance;
    }

    /**
     * Drops the stored headers and the cached API services, so a new login starts clean.
     */
    public void reset() {
        SyncManager.getInstance().clearCache();
    }

    public void saveHeaders(List<SyncHeader> headers) {
        SyncManager.getInstance().setHeaders(headers);
    }

    public SyncHeader getAccessTokenHeader() {
        return SyncManager.getInstance().getAccessHeader();
    }

    public SyncHeader getRefreshTokenHeader() {
        return SyncManager.getInstance().getRefreshHeader();
    }

    public static boolean isRunning() {
        stateLock.readLock().lock();
        try {
            return running;
        } finally {
            stateLock.readLock().unlock();
        }
    }

    public static void setRunning(boolean state) {
        AppLogger.info("SyncService", "setting service running to " + state);
        stateLock.writeLock().lock();
        try {
            running = state;
        } finally {
            stateLock.writeLock().unlock();
        }
    }

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, SyncService.class, jobId, work);
    }

    @Override
    public void onDestroy() {
        AppLogger.info("SyncService", "Destroying sync service");
        super.onDestroy();
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // The write lock makes check and set one step, so two work items cannot both see false;
        // isRunning and setRunning re-enter the lock, which ReentrantReadWriteLock allows for the
        // write-lock holder.
        stateLock.writeLock().lock();
        try {
            if (isRunning()) {
                stopSelf();
                return;
            }
            AppLogger.info("SyncService", "Starting sync service");
            setRunning(true);
        } finally {
            stateLock.writeLock().unlock();
        }
        // The executor runs after the lock is released so isRunning callers are not blocked during
        // a sync; this method never clears the flag, so later work items stop at the check above
        // until setRunning(false) is called.
        SyncExecutor.getInstance().run();
    }

}
