/*
 * Checks that values written through KeyValueStore and AppPreferenceUtils can be read back through
 * another Context wrapper or after a fresh initialise. This shows they are kept in storage, not in
 * one object. It also checks that the application does not allow backup.
 */
package com.alvitor.appkit.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;

import com.peltarix.utils.AppPreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeyValueStoreTest {

    @Test
    public void valuesOutliveTheInstanceThatStoredThem() {
        Context context = RuntimeEnvironment.getApplication();
        // The key starts unset in a fresh Robolectric application.
        assertNull(KeyValueStore.getValue(context, "sync_module_2.realm"));
        KeyValueStore.setValue(context, "sync_module_2.realm", "secret");
        assertEquals("secret", KeyValueStore.getSecretKey(new ContextWrapper(context), "sync_module_2.realm"));
        // The stored secrets stay out of the app's backups.
        assertEquals(0, context.getApplicationInfo().flags & ApplicationInfo.FLAG_ALLOW_BACKUP);

        AppPreferenceUtils.initialise(context, "app");
        AppPreferenceUtils.getInstance().saveDeviceConfig("{\"a\":1}");
        // Saving an empty config after re-initialising through a wrapper does not replace the
        // config stored earlier; the assertion below checks this.
        AppPreferenceUtils.initialise(new ContextWrapper(context), "app");
        AppPreferenceUtils.getInstance().saveDeviceConfig("");
        assertEquals("{\"a\":1}", AppPreferenceUtils.getInstance().getDeviceConfig());
    }
}
