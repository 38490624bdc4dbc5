/*
 * Schedules and runs a WorkManager job that drives a background sync cycle. schedule enqueues one
 * periodic request under a unique name, and each run starts the sync manager if needed using the
 * stored secret key, attempts a sync, then stops it and makes sure the sync event bridge is
 * initialized.
 */
package com.peltarix.service;

import android.content.Context;
import android.text.TextUtils;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.alvitor.appkit.storage.KeyValueStore;
import com.alvitor.appkit.logging.AppLogger;
import com.peltarix.datastore.SyncEventBridge;
import com.peltarix.datastore.SyncManager;

import java.util.concurrent.TimeUnit;

public class UnifiedAppWorkManager extends Worker {

    private Context appContext;
    public static final String LOG_TAG = "UnifiedAppWorkManager";

    public UnifiedAppWorkManager(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        appContext = context;
    }

    public static void schedule(Context context) {
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        // 900 seconds is 15 minutes, the shortest period WorkManager accepts for periodic work.
        final int EXECUTION_PERIOD = 900;
        Data data = new Data.Builder()
                .putString("workType", "PeriodicTime")
                .build();
        PeriodicWorkRequest work = new PeriodicWorkRequest.Builder(
                UnifiedAppWorkManager.class,
                EXECUTION_PERIOD, TimeUnit.SECONDS
        )
                .addTag("UnifiedAppJob")
                .setConstraints(constraints)
                .setInputData(data)
                .build();
        AppLogger.info(LOG_TAG, "Scheduling Workmanager");
        // KEEP leaves an already enqueued UnifiedAppJob in place, so calling schedule again does
        // not reset its timing.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork("UnifiedAppJob", ExistingPeriodicWorkPolicy.KEEP, work);
    }

    @Override
    public void onStopped() {
        super.onStopped();
        AppLogger.debug(LOG_TAG, "Stopped Worker");
    }

    @Override
    public ListenableWorker.Result doWork() {

        AppLogger.info(LOG_TAG, "Starting Worker");

        //if sync not already running
        if(!SyncManager.getInstance().isStarted()) {
            // Without a stored key for this store the sync manager is not started and the run
            // reports failure.
            String secretKey = KeyValueStore.getSecretKey(appContext, "sync_module_2.realm");
            if (TextUtils.isEmpty(secretKey)) {
                AppLogger.error(LOG_TAG, "secretKey is empty, stopping dowork()");
                return ListenableWorker.Result.failure();
            } else {
                SyncManager.getInstance().start(appContext, null,null, secretKey);
            }
        }

        // A true result from syncIfReady is treated as an expired session: the run fails and skips
        // stopSync and the bridge setup below.
        if(SyncManager.getInstance().syncIfReady()){
            AppLogger.error(LOG_TAG, "Session is expired, stopping dowork()");
            return ListenableWorker.Result.failure();
        }

        // Sync is stopped at the end of every run that gets this far, whether or not this run
        // started it.
        SyncManager.getInstance().stopSync();
        if(!SyncEventBridge.getInstance().isInitialized()){
            SyncEventBridge.getInstance().init(appContext);
        }
        return ListenableWorker.Result.success();
    }
}
