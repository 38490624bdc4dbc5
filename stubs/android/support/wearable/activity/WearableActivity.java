// Stand-in for Wear OS's WearableActivity (the wearable support library is not served here): a
// plain Activity.
package android.support.wearable.activity;

import android.app.Activity;

public class WearableActivity extends Activity {
}
