/*
 * Runs a cash sale from login to result under Robolectric. It starts a StubServer from
 * examples/stubserver on a free port and sets its URL in the alvitor.payment.url property. It then
 * logs in through the MSWisepadController singleton and copies the login's reference id and
 * session token into SdkConfig's static fields. Next it launches MSCashSaleActivity with the
 * sale's extras and prints the result that the screen sets before it finishes. runUntil pumps the
 * main looper, because both the login callback and the screen's work run there.
 */
package com.mivanor.wisepad.sdk.view.cashorbanksale;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alvitor.stubserver.StubServer;
import com.mivanor.wisepad.sdk.MSWisepadController;
import com.mivanor.wisepad.sdk.data.LoginResult;
import com.mivanor.wisepad.sdk.data.SdkConfig;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * README example (Android under Robolectric): the merchant user logs in at the stand-in gateway,
 * then the cash-sale screen records a cash sale in that session; prints the login and the
 * screen's result.
 */
@RunWith(RobolectricTestRunner.class)
public class CashSaleExample {
    /** Runs the app's main thread until done (at most 5 s). */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        // Each round advances the main looper by 20 ms and then sleeps 20 ms of real time, for at
        // most 5 s. It returns quietly when time runs out, so a timeout shows up only in the
        // caller's next line.
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void cashSale() throws Exception {
        // Port 0 lets the system pick a free port; url() then gives the real address.
        StubServer gateway = StubServer.start(0).load(Paths.get("examples/stubserver"));
        System.setProperty("alvitor.payment.url", gateway.url());
        MSWisepadController controller = MSWisepadController.getInstance(RuntimeEnvironment.getApplication(),
                MSWisepadController.GATEWAY_ENVIRONMENT.LABS, MSWisepadController.NETWORK_SOURCE.WIFI, null);
        AtomicReference<LoginResult> login = new AtomicReference<>();
        // The callback receives a generic response, which is cast to LoginResult and stored for
        // the runUntil check below.
        controller.requestLogin("9000000001", "mswipe-1001", response -> login.set((LoginResult) response));
        runUntil(() -> login.get() != null);
        System.out.println("login: " + login.get().isSuccess() + ", merchant " + login.get().getMerchantName());
        // Both values come from the login just made and are set before the activity starts.
        SdkConfig.referenceId = login.get().getReferenceId();
        SdkConfig.sessionToken = login.get().getSessionToken();

        // The keys must match the names the activity reads, "reciept" included as spelled.
        Intent sale = new Intent(RuntimeEnvironment.getApplication(), MSCashSaleActivity.class).putExtra("amount", "75.00")
                .putExtra("mobileNumber", "9876543210").putExtra("reciept", "R-1007").putExtra("notes", "cash on delivery");
        // setup() takes the activity through create, start and resume. runUntil then waits until
        // the activity calls finish.
        Activity screen = Robolectric.buildActivity(MSCashSaleActivity.class, sale).setup().get();
        runUntil(screen::isFinishing);
        // The result intent and code are those the activity passed to setResult before finishing.
        Intent result = shadowOf(screen).getResultIntent();
        System.out.println("cash sale: result code " + shadowOf(screen).getResultCode() + ", status "
                + result.getBooleanExtra("status", false) + ", " + result.getStringExtra("statusMessage"));
        gateway.stop();
    }
}
