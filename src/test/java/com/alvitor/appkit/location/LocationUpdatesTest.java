/*
 * Tests three ways of getting a location under Robolectric's shadow LocationManager: a one-shot
 * current fix, the newest last-known fix, and a fix delivered through BackgroundLocationService to
 * its client. Each test passes answer::set as the callback and feeds a fix through the shadow. It
 * then waits in awaitAnswer, which idles the main looper until the callback has stored a
 * LocationInfo. setUp grants fine and coarse location permission first, so every request runs with
 * those permissions held.
 */
package com.alvitor.appkit.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.alvitor.appkit.location.client.LocationServiceClient;
import com.alvitor.appkit.location.service.BackgroundLocationService;
import com.alvitor.appkit.locator.LocationInfo;
import com.alvitor.appkit.locator.LocationRequest2;
import com.alvitor.appkit.locator.provider.LocationUpdates;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class LocationUpdatesTest {
    private Application app;
    private ShadowLocationManager locations;
    /**
     * Holds the one LocationInfo the callback delivers. As an AtomicReference, a value set on any
     * thread is visible to the polling loop in awaitAnswer.
     */
    private final AtomicReference<LocationInfo> answer = new AtomicReference<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Tests inject fixes through this shadow with simulateLocation and inspect the listeners
        // still registered with it.
        locations = shadowOf((LocationManager) app.getSystemService(LocationManager.class));
    }

    /**
     * Builds a fix at the given latitude, with a fixed longitude, 8 m accuracy and the current
     * time.
     */
    private static Location fix(String provider, double lat) {
        Location l = new Location(provider);
        l.setLatitude(lat);
        l.setLongitude(77.6);
        l.setAccuracy(8f);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    /**
     * Tries up to 200 times, idling the main looper and then sleeping 10 ms, so it waits about 2 s
     * at most. Work posted to the main looper runs only when the test idles it. If no answer has
     * arrived by then, assertNotNull fails the test.
     */
    private LocationInfo awaitAnswer() throws InterruptedException {
        for (int i = 0; i < 200 && answer.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(answer.get());
        return answer.get();
    }

    @Test
    public void currentLocationComesFromTheFusedClient() throws Exception {
        LocationUpdates.requestLocation(app, new LocationRequest2(), answer::set);
        // Lets anything the request posted to the main looper run before the fix is injected, so a
        // listener can be in place to receive it.
        shadowOf(Looper.getMainLooper()).idle();
        locations.simulateLocation(fix(LocationManager.GPS_PROVIDER, 12.9));
        LocationInfo info = awaitAnswer();
        assertEquals(12.9, info.getLocation().getLatitude(), 0);
        // Exactly one fix was simulated, so getAccuracyReceived must be 1.
        assertEquals(1, info.getAccuracyReceived());
        // No listener stays registered once the answer has been given.
        assertEquals(0, locations.getLocationUpdateListeners().size());
    }

    @Test
    public void lastLocationIsTheNewestKnownFix() throws Exception {
        // Only the network provider has a last-known fix, so the answer must carry its latitude,
        // 13.1.
        locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 13.1));
        LocationUpdates.requestLastLocation(app, answer::set);
        assertEquals(13.1, awaitAnswer().getLocation().getLatitude(), 0);
    }

    @Test
    public void theBackgroundServiceAnswersItsClient() throws Exception {
        new LocationServiceClient(app).requestLocation(new LocationRequest2(), answer::set);
        // Robolectric only records the start request that the client makes. The test takes that
        // intent and builds the service from it itself.
        Intent request = shadowOf(app).getNextStartedService();
        Robolectric.buildService(BackgroundLocationService.class, request).create().startCommand(0, 1);
        // Waits up to about 2 s for the service to register a GPS listener. A fix simulated before
        // that would reach no listener.
        for (int i = 0; i < 200 && locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty(); i++) Thread.sleep(10);
        locations.simulateLocation(fix(LocationManager.GPS_PROVIDER, 28.6));
        LocationInfo info = awaitAnswer();
        assertEquals(28.6, info.getLocation().getLatitude(), 0);
        assertEquals(1, info.getAccuracyReceived());
    }
}
