/*
 * Restarts location tracking after the device boots: when the boot-completed broadcast arrives and
 * location permissions are granted, it starts LocationUpdatesService with the same work-manager
 * extra flag that LocationBackgroundWork uses, and schedules that periodic work.
 */
package com.peltarix.locationPing.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peltarix.locationPing.LocationUtils;
import com.peltarix.locationPing.service.LocationUpdatesService;

public class BootReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    if (context == null) return;
    // Any other action, or missing permissions, leaves the receiver doing nothing.
    if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())
            && LocationUtils.hasLocationPermissions(context)) {

      Intent startServiceIntent = new Intent(context, LocationUpdatesService.class);
      startServiceIntent.putExtra(
              "com.google.android.gms.location.sample.locationupdatesforegroundservice.started_from_work_manager",
              true);
      LocationUtils.startLocationService(
              startServiceIntent,
              context);
      LocationBackgroundWork.schedulePeriodicWork(context);
    }
  }
}
