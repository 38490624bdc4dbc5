package com.alvitor.logistics.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;

import androidx.core.app.JobIntentService;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.peltarix.locationPing.service.LocationUpdatesService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Android's part in running the app's services, which Robolectric leaves out (it records start,
 * stop and bind requests and scheduled jobs, and runs no service): one instance of a service
 * class, created on its first start or bind, given each start, and destroyed when stopped unless
 * bound; the running ones are listed by ActivityManager; JobIntentService work is run once scheduled.
 */
public final class AndroidHost {
    private static final Map<String, Service> services = new HashMap<>();
    private static final Set<String> bound = new HashSet<>();
    private static Application app;
    private static int binds;

    /** The application; a new one is a new process, whose JobIntentService queues start empty. */
    private static Application host() throws Exception {
        if (app != RuntimeEnvironment.getApplication()) {
            app = RuntimeEnvironment.getApplication();
            services.clear();
            bound.clear();
            binds = 0;
            Field queues = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
            queues.setAccessible(true);
            ((Map<?, ?>) queues.get(null)).clear();
        }
        return app;
    }

    private static Service service(String name) throws Exception {
        host();
        Service s = services.get(name);
        if (s == null) {
            s = Robolectric.buildService(Class.forName(name).asSubclass(Service.class)).create().get();
            services.put(name, s);
        }
        return s;
    }

    /** Lets bindService reach the service: Android creates it for the first bind. */
    public static void bindable(Class<? extends Service> cls) throws Exception {
        Service s = service(cls.getName());
        bound.add(cls.getName());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, cls), s.onBind(new Intent(app, cls)));
    }

    /**
     * The device as the app finds it (location permission granted, battery at 80 %), and the services the app binds.
     * Play services holds the permission its SMS broadcast is sent with; here the app sends that broadcast for it.
     */
    public static void boot() throws Exception {
        Application a = host();
        shadowOf(a).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                SmsRetriever.SEND_PERMISSION);
        a.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
        bindable(LocationUpdatesService.class);
    }

    /** The device's GPS gets a fix. */
    public static void location(double latitude, double longitude) throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(5f);
        fix.setTime(System.currentTimeMillis());
        shadowOf(host().getSystemService(LocationManager.class)).simulateLocation(fix);
    }

    /** Hands the pending start and stop requests to the services and runs the scheduled JobIntentService work. */
    public static void run() {
        try {
            serve();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static void serve() throws Exception {
        Application a = host();
        // Robolectric lists each bind among the starts: those of a bound service beyond the binds seen are binds.
        int bindCalls = shadowOf(a).getBoundServiceConnections().size() + shadowOf(a).getUnboundServiceConnections().size();
        for (Intent i; (i = shadowOf(a).getNextStartedService()) != null; ) {
            String name = i.getComponent().getClassName();
            if (bound.contains(name) && binds < bindCalls) {
                binds++;
            } else {
                service(name).onStartCommand(i, 0, 1);
            }
        }
        for (Intent i; (i = shadowOf(a).getNextStoppedService()) != null; ) {
            String name = i.getComponent().getClassName();
            if (!bound.contains(name) && services.containsKey(name)) services.remove(name).onDestroy();
        }
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
        for (Service s : services.values()) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(a, s.getClass());
            info.foreground = shadowOf(s).getLastForegroundNotification() != null && !shadowOf(s).isForegroundStopped();
            running.add(info);
        }
        shadowOf(a.getSystemService(ActivityManager.class)).setServices(running);
        JobScheduler jobs = a.getSystemService(JobScheduler.class);
        for (JobInfo job : jobs.getAllPendingJobs()) {
            String name = job.getService().getClassName();
            if (!JobIntentService.class.isAssignableFrom(Class.forName(name))) continue;
            jobs.cancel(job.getId());
            work(Class.forName(name));
        }
    }

    /** Runs the work of a JobIntentService, as its job does. */
    public static void work(Class<?> cls) throws Exception {
        Method work = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        work.invoke(service(cls.getName()), new Intent());
    }
}
