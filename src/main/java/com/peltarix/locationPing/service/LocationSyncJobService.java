/*
 * Periodic WorkManager worker that drives location sync in the background. schedule enqueues it as
 * unique work named "LocationSyncTaskJob" every 900 seconds (15 minutes), only while a network is
 * connected. The KEEP policy means a later schedule call leaves an already enqueued job and its
 * timing in place. Each run initialises LocationSyncController, asks it to force a sync, and
 * reports success whatever the sync did.
 */
package com.peltarix.locationPing.service;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.alvitor.appkit.logging.AppLogger;
import com.peltarix.locationPing.manager.LocationSyncController;

import java.util.concurrent.TimeUnit;

public class LocationSyncJobService extends Worker {

    private Context context;
    private String tag;

    public LocationSyncJobService(Context appContext, WorkerParameters params) {
        super(appContext, params);
        context = appContext;
        this.tag = tag;
    }

    public static void schedule(Context context) {
        AppLogger.logInfo("LocationSyncJobService", "Creating a job");
        // NetworkType.CONNECTED makes WorkManager hold the run until some network is available.
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();

        Data data = new Data.Builder()
                .putString("workType", "PeriodicTime").build();

        PeriodicWorkRequest periodicSyncWorkRequest = new PeriodicWorkRequest.Builder(LocationSyncJobService.class,
                900L, TimeUnit.SECONDS)
                .addTag("LocationSyncTaskJob")
                .setConstraints(constraints)
                .setInputData(data)
                .build();

        AppLogger.logInfo("LocationSyncJobService", "Scheduling Workmanager");
        // Safe to call repeatedly: with KEEP, a second call while the work exists does not reset
        // the 900-second period.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork("LocationSyncTaskJob", ExistingPeriodicWorkPolicy.KEEP, periodicSyncWorkRequest);
    }

    @Override
    public void onStopped() {
        super.onStopped();
        AppLogger.logInfo("LocationSyncJobService", "Stopped Worker");
    }

    @Override
    public ListenableWorker.Result doWork() {
        AppLogger.logInfo("LocationSyncJobService", "Starting Worker");
        // init runs on every execution and falls back to the stored base URL, so the worker does
        // not rely on earlier set-up having happened.
        LocationSyncController.getInstance().init(context, null);
        LocationSyncController.getInstance().forceSync();
        // Success is returned unconditionally, so WorkManager never retries a run; the next
        // attempt is the next period.
        return ListenableWorker.Result.success();
    }
}
