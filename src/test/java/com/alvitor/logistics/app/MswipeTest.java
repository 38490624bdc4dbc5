/*
 * Exercises the card-payment module through the JavaScript bridge. It covers card sales with
 * follow-up status, receipt and void calls, declines of a duplicate receipt, QR and pay-by-link
 * sales, remembered reader verification, a foreign screen result that must not settle a pending
 * sale, and the cash-sale screen on its own. Each test boots the app afresh and stores the device
 * keys first. The call helper then turns the last promise line that reached JavaScript into a
 * JSONObject, running any screen the call opened for a result along the way.
 */
package com.alvitor.logistics.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.alvitor.appkit.storage.KeyValueStore;
import com.facebook.react.ReactActivity;
import com.facebook.react.bridge.CatalystInstance;
import com.mivanor.wisepad.sdk.data.SdkConfig;
import com.mivanor.wisepad.sdk.view.cashorbanksale.MSCashSaleActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The Mswipe module's jobs from the start, against the stand-in gateway and card reader. */
@RunWith(RobolectricTestRunner.class)
public class MswipeTest {
    /**
     * The reader's Bluetooth address. Card sales echo it as device_id, and an address differing in
     * its last octet checks that verification is remembered per address.
     */
    private static final String READER = "00:11:22:AA:BB:CC";
    private final List<String> js = new ArrayList<>();
    private CatalystInstance bridge;

    @Before
    public void boot() throws Exception {
        // These static SDK fields outlive each test instance, so they are reset before booting.
        SdkConfig.lastUpdate = 0;
        SdkConfig.debugMode = false;
        bridge = PlayExample.boot(js::add);
        // The five key/value pairs are stored as the app's device secrets before any call can read
        // them.
        for (String[] k : new String[][]{{"blah1", "9000000001"}, {"blah2", "mswipe-1001"}, {"group1", "9000000001"},
                {"group2", "mswipe-1001"}, {"group3", "MID100001"}}) {
            KeyValueStore.setValue(PlayExample.activity, k[0], k[1]);
        }
    }

    /** Calls the method and returns what its promise resolved with, as JSON (after running the screen it opened, if any). */
    private JSONObject call(String method, Object... args) throws Exception {
        // Cleared so that only this call's lines are parsed.
        js.clear();
        PlayExample.call(bridge, js::add, "Mswipe", method, List.of(args));
        // An empty list means the call ended by opening a screen for a result rather than
        // answering. Running that screen for up to 5 s lets its result resolve the promise.
        if (js.isEmpty()) PlayExample.screen(js::add, 5000);
        // If nothing arrived even after the screen ran, get(-1) throws IndexOutOfBoundsException
        // and the test fails.
        String last = js.get(js.size() - 1);
        // The resolved value is a JSON string literal. For example, resolve: "{\"a\":1}" becomes
        // {"v":"{\"a\":1}"}, getString unquotes it to {"a":1}, and that text is parsed. The +9
        // skips "resolve: ".
        return new JSONObject(new JSONObject("{\"v\":" + last.substring(last.indexOf("resolve: ") + 9) + "}").getString("v"));
    }

    @Test
    public void cardSaleIsApprovedThenItsStatusReceiptAndVoidFollow() throws Exception {
        JSONObject sale = call("startMswipe", READER, "250.00", "9876543210", "R-1", "order 1", "DELIVERY");
        assertEquals("Approved", sale.getString("statusMessage"));
        assertEquals("00", sale.getString("responseCode"));
        // Compares four fields at once, so a failure shows them side by side.
        assertEquals("250.00 1111 " + READER + " TID5001", sale.getString("amount") + " " + sale.getString("cardLastFourDigits")
                + " " + sale.getString("device_id") + " " + sale.getString("terminal_id"));

        JSONObject status = call("verifyTransactionStatus", "R-1");
        // A status lookup by receipt number returns the same authorisation as the sale.
        assertEquals(sale.getString("auth_code"), status.getString("auth_code"));
        assertEquals("Approved", status.getString("statusMessage"));

        assertTrue(call("resendReceipt", "250.00", "1111", sale.getString("stanId")).getBoolean("status"));
        JSONObject voided = call("voidTransaction", sale.getString("transactionDate"), "250.00", "1111",
                sale.getString("stanId"), sale.getString("voucherNo"));
        assertEquals("the transaction was voided.", voided.getString("statusMessage"));
        // After the void, the receipt's status reads Voided, and a second void is refused with its
        // own message.
        assertEquals("Voided", call("verifyTransactionStatus", "R-1").getString("statusMessage"));
        assertEquals("the transaction is already voided.", call("voidTransaction", sale.getString("transactionDate"),
                "250.00", "1111", sale.getString("stanId"), sale.getString("voucherNo")).getString("statusMessage"));
    }

    @Test
    public void cardSaleOfAReceiptAlreadyPaidIsDeclined() throws Exception {
        call("startMswipe", READER, "10.00", "9876543210", "R-2", "", "DELIVERY");
        // Reset again between the two sales, as boot does before the first.
        SdkConfig.lastUpdate = 0;
        // Same receipt, different amount: the sale is declined by receipt number, whatever the
        // amount.
        JSONObject again = call("startMswipe", READER, "12.00", "9876543210", "R-2", "", "DELIVERY");
        assertEquals(false, again.getBoolean("status"));
        assertEquals("a sale with receipt no R-2 is already approved.", again.getString("statusMessage"));
    }

    @Test
    public void qrAndPayByLinkSalesCreateGatewayTransactions() throws Exception {
        JSONObject qr = call("getMswipeQRCode", "99.00", "9876543210", "R-3", "DELIVERY");
        assertEquals("alvitorhub@upi", qr.getString("upi_id"));
        assertTrue(qr.getString("qr_code"), qr.getString("qr_code").startsWith("upi://pay?pa=alvitorhub@upi&"));
        JSONObject link = call("getMswipePayByLink", "120.00", "9876543210", "R-4", "DELIVERY");
        assertEquals("R-4", link.getString("invoice_id"));
        // The link text ends in a pay path that carries the returned transaction id.
        assertTrue(link.getString("statusMessage").endsWith("/pg/pay/" + link.getString("trx_id")));
    }

    @Test
    public void readerVerificationIsRemembered() throws Exception {
        js.clear();
        PlayExample.call(bridge, js::add, "Mswipe", "isBluetoothDevicePaired", List.of(READER));
        // Before any verification the reader reports as not paired.
        assertEquals(List.of("Mswipe.isBluetoothDevicePaired resolve: false"), js);
        PlayExample.call(bridge, js::add, "Mswipe", "openBluetoothSettings", List.of());
        // The settings call starts the system Bluetooth settings screen, which the shadow activity
        // records.
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(PlayExample.activity).getNextStartedActivity().getAction());

        assertEquals("CONNECTED", call("verifyDeviceConnection", READER).getString("responseCode"));
        assertEquals("CONNECTED", call("deviceConnectionVerificationStatus", READER).getString("responseCode"));
        // Verification holds only for the verified address.
        assertEquals("NOT_CONNECTED", call("deviceConnectionVerificationStatus", "00:11:22:AA:BB:CD").getString("responseCode"));
    }

    @Test
    public void anotherScreensEmptyResultLeavesTheSalePending() throws Exception {
        js.clear();
        PlayExample.call(bridge, js::add, "Mswipe", "startMswipe", List.of(READER, "5.00", "9876543210", "R-5", "", "DELIVERY"));
        ((ReactActivity) PlayExample.activity).onActivityResult(1000, Activity.RESULT_CANCELED, null);
        assertEquals(List.of(), js);
        PlayExample.screen(js::add, 5000);
        // The sale's own screen still runs afterwards and resolves with status true. The escaped
        // quotes show that the value arrives as a JSON string.
        assertTrue(js.toString(), js.get(js.size() - 1).contains("\\\"status\\\":true"));
    }

    @Test
    public void cashSaleScreenRecordsTheSaleInTheLoggedInSession() throws Exception {
        call("getMswipeQRCode", "1.00", "9876543210", "R-6", "DELIVERY");
        // The screen is started directly with the sale details as extras, bypassing the bridge.
        Intent intent = new Intent(PlayExample.activity, MSCashSaleActivity.class).putExtra("amount", "75.00")
                .putExtra("mobileNumber", "9876543210").putExtra("reciept", "R-7").putExtra("notes", "cash on delivery");
        Activity screen = Robolectric.buildActivity(MSCashSaleActivity.class, intent).setup().get();
        // Idles the main looper 20 ms at a time, for up to 5 s of real time, until the screen
        // finishes itself.
        for (long end = System.currentTimeMillis() + 5000; !screen.isFinishing() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The screen finishes with OK and reports the cash sale as recorded.
        assertEquals("othersale recorded.", shadowOf(screen).getResultIntent().getStringExtra("statusMessage"));
    }
}
