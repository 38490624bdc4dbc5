package com.alvitor.logistics.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import com.facebook.react.ReactApplication;
import com.alvitor.appkit.storage.KeyValueStore;
import com.alvitor.stubserver.StubServer;
import com.facebook.react.bridge.CatalystInstance;
import com.peltarix.StormtrooperAlvitorAppActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * The start (the JavaScript side's part): it starts the stand-in server (on a free port, data from
 * -Dalvitor.stub.data, default examples/stubserver) and points the app's base URLs at it; Robolectric creates the application named in the
 * manifest, this starts the launcher activity, which builds the React host and its modules, then
 * plays the JavaScript calls of the file given by -Dexample (a JSON list of {module, method, args})
 * through the bridge and prints what reaches JavaScript: promise results, callbacks and events.
 * An entry {"screen": ms} lets the app's own screen that it opened for a result run until it closes;
 * {"keys": {name: value}} are the app's secrets as provisioned on the device (KeyValueStore).
 * An entry {"answer": resultCode} stands for the user, who closes the screen that the app opened
 * for a result (-1: OK, 0: cancelled); {"tap": text} for the user, who taps what shows text in that
 * screen, which then answers; {"wait": ms} for JavaScript waiting on a timer while the app runs;
 * {"location": [latitude, longitude]} for the device's GPS getting a fix; {"sms": text} for the
 * phone receiving an SMS (which Google's SMS Retriever stand-in hands on once it listens); {"push": {data payload}}
 * for a push that Firebase delivers. Android's part in
 * running the app's services is AndroidHost's.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayExample {
    static Activity activity;
    private static StubServer server;

    /** Boots the app and returns its bridge, whose lines for JavaScript go to jsSide. */
    static CatalystInstance boot(Consumer<String> jsSide) throws Exception {
        if (server != null) {
            server.stop();
        }
        System.setProperty("alvitor.stub.data", System.getProperty("alvitor.stub.data", "examples/stubserver"));
        server = StubServer.start(0);
        for (String url : new String[]{"sync.baseUrl", "ping.url", "payment.url", "allocation.url"}) {
            System.setProperty("alvitor." + url, server.url());
        }
        AndroidHost.boot();
        activity = Robolectric.buildActivity(StormtrooperAlvitorAppActivity.class).setup().get();
        CatalystInstance bridge = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost()
                .getReactInstanceManager().getCurrentReactContext().getCatalystInstance();
        bridge.setJsSide(jsSide);
        return bridge;
    }

    /** Makes one JavaScript call, then lets the app run until its promise and callbacks answered or it opened a screen for a result (at most 5 s). */
    static void call(CatalystInstance bridge, Consumer<String> jsSide, String module, String method, List<?> args)
            throws InterruptedException {
        BooleanSupplier answered;
        try {
            answered = bridge.callNative(module, method, args);
        } catch (RuntimeException e) {
            jsSide.accept(module + "." + method + " error: " + e.getMessage()
                    + (e.getCause() != null ? ": " + e.getCause() : ""));
            return;
        }
        long end = System.currentTimeMillis() + 5000;
        ShadowActivity.IntentForResult screen;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            AndroidHost.run();
            Thread.sleep(20);
            screen = shadowOf(activity).peekNextStartedActivityForResult();
        } while (!answered.getAsBoolean() && (screen == null || screen.requestCode < 0) && System.currentTimeMillis() < end);
    }

    /** The user answers the last screen that the app opened for a result. */
    static void answer(Consumer<String> jsSide, int resultCode) {
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        jsSide.accept("> user answers " + (screen == null ? "no screen" : screen.intent.getComponent()) + " with " + resultCode);
        if (screen != null) {
            shadowOf(activity).receiveResult(screen.intent, resultCode, new Intent());
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Android runs the app's own screen that the app opened for a result until it closes (at most ms), and hands its result back. */
    static void screen(Consumer<String> jsSide, long ms) throws Exception {
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        jsSide.accept("> screen " + (screen == null ? "none" : screen.intent.getComponent().getClassName()) + " runs");
        if (screen == null) return;
        Activity shown = Robolectric.buildActivity(Class.forName(screen.intent.getComponent().getClassName())
                .asSubclass(Activity.class), screen.intent).setup().get();
        for (long end = System.currentTimeMillis() + ms; !shown.isFinishing() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        shadowOf(activity).receiveResult(screen.intent, shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app runs for ms (its clock too). */
    static void idle(long ms) throws InterruptedException {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            AndroidHost.run();
        }
    }

    /** The user taps what shows text (a list item or a button) in the last screen that the app opened for a result. */
    static void tap(Consumer<String> jsSide, String text) throws Exception {
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        jsSide.accept("> user taps \"" + text + "\" in " + (screen == null ? "no screen" : screen.intent.getComponent().getClassName()));
        if (screen == null) return;
        Activity shown = Robolectric.buildActivity(Class.forName(screen.intent.getComponent().getClassName())
                .asSubclass(Activity.class), screen.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> found = new ArrayList<>();
        shown.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View v = found.get(0);
        while (v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            list.performItemClick(v, list.getPositionForView(v), 0);
        } else found.get(0).performClick();
        shadowOf(activity).receiveResult(screen.intent, shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Android starts the service that the manifest declares for Firebase's MESSAGING_EVENT with the
     * push's data payload as extras, as the Firebase stand-in delivers a push; prints each
     * notification that the app then posts.
     */
    static void push(Consumer<String> jsSide, JSONObject data) throws Exception {
        jsSide.accept("> push " + data);
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "1234");
        for (int k = 0; data.names() != null && k < data.names().length(); k++) {
            push.putExtra(data.names().getString(k), data.getString(data.names().getString(k)));
        }
        String service = activity.getPackageManager().queryIntentServices(new Intent("com.google.firebase.MESSAGING_EVENT")
                .setPackage(activity.getPackageName()), 0).get(0).serviceInfo.name;
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        List<Notification> before = shadowOf(notifications).getAllNotifications();
        Robolectric.buildService(Class.forName(service).asSubclass(Service.class), push).create().startCommand(0, 1);
        idle(500);
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            if (!before.contains(n)) {
                jsSide.accept("notification shown: " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                        + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
    }

    @Test
    public void play() throws Exception {
        Consumer<String> out = System.out::println;
        ShadowLog.stream = System.out;
        CatalystInstance bridge = boot(out);
        JSONArray calls = new JSONArray(new String(Files.readAllBytes(
                Paths.get(System.getProperty("example", "examples/start.json")))));
        for (int i = 0; i < calls.length(); i++) {
            JSONObject c = calls.getJSONObject(i);
            if (c.has("wait")) {
                out.accept("> wait " + c.getInt("wait") + " ms");
                idle(c.getInt("wait"));
                continue;
            }
            if (c.has("screen")) {
                screen(out, c.getLong("screen"));
                continue;
            }
            if (c.has("keys")) {
                JSONObject keys = c.getJSONObject("keys");
                out.accept("> device keys " + keys.names());
                for (int k = 0; k < keys.names().length(); k++) {
                    KeyValueStore.setValue(activity, keys.names().getString(k), keys.getString(keys.names().getString(k)));
                }
                continue;
            }
            if (c.has("sms")) {
                out.accept("> the phone receives an SMS");
                System.setProperty("alvitor.sms.message", c.getString("sms"));
                continue;
            }
            if (c.has("location")) {
                out.accept("> device location " + c.getJSONArray("location"));
                AndroidHost.location(c.getJSONArray("location").getDouble(0), c.getJSONArray("location").getDouble(1));
                idle(500);
                continue;
            }
            if (c.has("push")) {
                push(out, c.getJSONObject("push"));
                continue;
            }
            if (c.has("tap")) {
                tap(out, c.getString("tap"));
                continue;
            }
            if (c.has("answer")) {
                answer(out, c.getInt("answer"));
                continue;
            }
            JSONArray a = c.optJSONArray("args");
            List<Object> args = new ArrayList<>();
            for (int j = 0; a != null && j < a.length(); j++) {
                args.add(a.get(j));
            }
            out.accept("> " + c.getString("module") + "." + c.getString("method") + " " + (a == null ? "[]" : a));
            call(bridge, out, c.getString("module"), c.getString("method"), args);
        }
    }
}
