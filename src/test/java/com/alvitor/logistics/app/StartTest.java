package com.alvitor.logistics.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.facebook.react.bridge.CatalystInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final List<String> js = new ArrayList<>();

    @Test
    public void showLocationOnMapOpensTheMapAppFromTheStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName maps = new ComponentName("com.example.maps", "com.example.maps.Map");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(maps);
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        pm.addIntentFilterForActivity(maps, geo);

        CatalystInstance bridge = PlayExample.boot(js::add);
        PlayExample.call(bridge, js::add, "AlvitorAppRNModule", "showLocationOnMap",
                List.of("{\"latLongNotAvailable\":false,\"latitude\":12.5,\"longitude\":77.25,\"label\":\"Hub\"}"));

        assertEquals(List.of("AlvitorAppRNModule.showLocationOnMap resolve: \"Successfully opened google map\""), js);
        assertEquals("geo:12.5,77.25?q=12.5%2C77.25(Hub)&z=16", shadowOf(app).getNextStartedActivity().getDataString());
    }
}
