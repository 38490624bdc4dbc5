/*
 * Keeps the location service running through WorkManager. schedulePeriodicWork enqueues one unique
 * periodic job. Each run of doWork starts LocationUpdatesService with the work-manager extra and
 * reports success. cancelWork removes every job that carries the shared tag. The TAG string serves
 * as both the unique work name and the tag, so scheduling and cancelling address the same work.
 */
package com.peltarix.locationPing.background;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.alvitor.appkit.logging.AppLogger;
import com.peltarix.locationPing.LocationUtils;
import com.peltarix.locationPing.service.LocationUpdatesService;

import java.util.concurrent.TimeUnit;

public class LocationBackgroundWork extends Worker {

  private Context context;

  public static final String TAG = "LocationBackgroundWork";

  public LocationBackgroundWork(Context context, WorkerParameters params) {
    super(context, params);
    this.context = context;
  }

  public static void schedulePeriodicWork(Context context) {
    PeriodicWorkRequest userWork =
        new PeriodicWorkRequest.Builder(LocationBackgroundWork.class, 16, TimeUnit.MINUTES)
            .addTag(TAG)
            .build();
    // REPLACE means each call, for example on every boot, swaps any existing job for a fresh one
    // with a new 16-minute period instead of adding a second job.
    WorkManager.getInstance(context)
        .enqueueUniquePeriodicWork(
            TAG,
            ExistingPeriodicWorkPolicy.REPLACE,
            userWork);
  }

  public static void cancelWork(Context context) {
    try {
      AppLogger.log(
          TAG,
          "stopWorker called");
      WorkManager.getInstance(context).cancelAllWorkByTag(TAG);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public ListenableWorker.Result doWork() {
    Log.e(
        TAG,
        "started work");

    Intent startServiceIntent = new Intent(context, LocationUpdatesService.class);
    startServiceIntent.putExtra(
        "com.google.android.gms.location.sample.locationupdatesforegroundservice.started_from_work_manager",
        true);
    LocationUtils.startLocationService(
        startServiceIntent,
        context);
    // Success is reported unconditionally once the start call returns.
    return ListenableWorker.Result.success();
  }
}
