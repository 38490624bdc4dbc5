/*
 * Exposes payment-terminal operations to JavaScript as a React Native module named "Mswipe". Card
 * sale, QR sale, pay-by-link sale and device verification each launch an activity with
 * startActivityForResult under request codes 1001 to 1004, and park the caller's promise in
 * mPickerPromise. The shared activity-result listener then turns the returned Intent extras into
 * JSON and resolves that promise. Receipt resend, transaction verify and void instead call
 * MSWisepadController directly and settle a promise held by a per-call listener object. Every
 * result reaches JavaScript as a JSON string, not as a map.
 */
package com.peltarix.react.module;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alvitor.appkit.logging.AppLogger;
import com.alvitor.appkit.storage.KeyValueStore;
import com.peltarix.activity.MswipeCardSaleActivity;
import com.peltarix.activity.MswipePayByLinkSaleActivity;
import com.peltarix.activity.MswipeQRSaleActivity;
import com.peltarix.activity.MswipeVerifyDeviceActivity;
import com.peltarix.utils.AppSharedPreferences;
import com.peltarix.utils.BluetoothUtils;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.mivanor.wisepad.sdk.MSWisepadController;
import com.mivanor.wisepad.sdk.data.f_2;
import com.mivanor.wisepad.sdk.data.l;
import com.mivanor.wisepad.sdk.data.p;
import com.mivanor.wisepad.sdk.data.s;
import com.mivanor.wisepad.sdk.data.u;
import com.mivanor.wisepad.sdk.e.a_2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class MswipeRNModule extends ReactContextBaseJavaModule {

    private static final String TAG = "MswipeRNModule";
    /**
     * JavaScript looks this module up under this name; getName returns it.
     */
    private static final String MODULE_NAME = "Mswipe";

    /**
     * Holds the promise of the one activity-based call in flight. Each launch method overwrites
     * it, and the listener sets it back to null after settling. So only one launch may be pending
     * at a time; a second launch before the first returns replaces the earlier promise, and the
     * earlier one is no longer reachable from here.
     */
    private Promise mPickerPromise;

    /**
     * Receives every activity result delivered to the React context, not only this module's, so it
     * must filter by request code before reading any extras.
     */
    private final ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {

        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            AppLogger.log(TAG, "ActivityEventListener.onActivityResult " +
                    " requestCode: " + requestCode + ", resultCode: " + resultCode + ", data: " + data);
            // Only codes 1001 to 1004 are handled, the ones this module passes to
            // startActivityForResult. Results from other sources return untouched and leave
            // mPickerPromise as it is.
            if (requestCode < 1001 || requestCode > 1004) return;
            try {
                // status and statusMessage are common to all four results, and status defaults to
                // false when the extra is absent. If the activity ends without a result Intent,
                // data is null and these reads throw, which lands in the catch and rejects the
                // pending promise.
                JSONObject mswipeData = new JSONObject();
                String statusMessage = data.getStringExtra("statusMessage");
                boolean status = data.getBooleanExtra("status", false);
                mswipeData.put("statusMessage", statusMessage);
                mswipeData.put("status", status);
                // card sale
                if (requestCode == 1001) {
                    // Settles only if a promise is still stored; a result that arrives after the
                    // promise was rejected or cleared is ignored.
                    if (mPickerPromise != null) {
                        f_2 extendedTransactionDetails = (f_2) data.getSerializableExtra("responseData");
                        // Stays empty when no responseData extra came back, so the responseCode
                        // key is still present in the JSON.
                        String responseCode = "";
                        if (extendedTransactionDetails != null) {
                            responseCode = extendedTransactionDetails.b();
                        }
                        // Transaction fields are read only on success. On failure the JSON carries
                        // just status, statusMessage and responseCode.
                        if (status) {
                            mswipeData.put("amount", extendedTransactionDetails.f0());
                            mswipeData.put("payment_reference_no", extendedTransactionDetails.Z());
                            mswipeData.put("auth_code", extendedTransactionDetails.U());
                            // Card digits, stan and voucher number are trimmed before reaching
                            // JavaScript; the verify-transaction result trims card digits and stan
                            // the same way.
                            mswipeData.put("cardLastFourDigits", extendedTransactionDetails.v().trim());
                            mswipeData.put("stanId", extendedTransactionDetails.b0().trim());
                            mswipeData.put("voucherNo", extendedTransactionDetails.g0().trim());
                            mswipeData.put("transactionDate", extendedTransactionDetails.W());
                            mswipeData.put("device_id", extendedTransactionDetails.s());
                            mswipeData.put("terminal_id", extendedTransactionDetails.e0());
                        }
                        mswipeData.put("responseCode", responseCode);
                        AppLogger.log(TAG, "ActivityEventListener.onActivityResult mswipeData: " + mswipeData.toString());
                        mPickerPromise.resolve(mswipeData.toString());
                        // Clearing right after resolving means a repeated or late result for the
                        // same code finds no promise and cannot settle it twice.
                        mPickerPromise = null;
                    }
                // device verification
                } else if (requestCode == 1002) {
                    mswipeData.put("statusMessage", statusMessage);
                    mswipeData.put("status", status);
                    // Stores the STATUS value the verify activity put in the Intent, the same enum
                    // that deviceConnectionVerificationStatus reports without launching anything.
                    // lastVerifiedTime is read from shared preferences at the moment the result
                    // arrives.
                    mswipeData.put("responseCode", (MswipeVerifyDeviceActivity.STATUS)data.getSerializableExtra("responseCode"));
                    mswipeData.put("lastVerifiedTime", AppSharedPreferences.getAppSharedPrefrencesInstace().getMswipeDeviceVerifiedTime());
                    AppLogger.log(TAG, "ActivityEventListener.onActivityResult mswipeData: " + mswipeData.toString());
                    mPickerPromise.resolve(mswipeData.toString());
                    mPickerPromise = null;
                // QR sale
                } else if (requestCode == 1003) {
                    // QR sale: upi_id and qr_code are passed through only when status is true, and
                    // responseCode is copied from the Intent as a string.
                    if (mPickerPromise != null) {
                        if (status) {
                            mswipeData.put("upi_id", data.getStringExtra("upi_id"));
                            mswipeData.put("qr_code", data.getStringExtra("qr_code"));
                        }
                        mswipeData.put("responseCode", data.getStringExtra("responseCode"));
                        AppLogger.log(TAG, "ActivityEventListener.onActivityResult mswipeData: " + mswipeData.toString());
                        mPickerPromise.resolve(mswipeData.toString());
                        mPickerPromise = null;
                    }
                // pay by link sale
                } else if (requestCode == 1004) {
                    // Pay-by-link follows the QR pattern, with invoice_id and trx_id as the fields
                    // added only on success.
                    if (mPickerPromise != null) {
                        if (status) {
                            mswipeData.put("invoice_id", data.getStringExtra("invoice_id"));
                            mswipeData.put("trx_id", data.getStringExtra("trx_id"));
                        }
                        mswipeData.put("responseCode", data.getStringExtra("responseCode"));
                        AppLogger.log(TAG, "ActivityEventListener.onActivityResult mswipeData: " + mswipeData.toString());
                        mPickerPromise.resolve(mswipeData.toString());
                        mPickerPromise = null;
                    }
                }
            } catch (Exception e) {
                // Any failure while reading extras or building the JSON rejects the pending
                // promise with that exception and clears it.
                AppLogger.logError(TAG, "ActivityEventListener.onActivityResult failed", e);
                if (mPickerPromise != null) {
                    mPickerPromise.reject(e);
                    mPickerPromise = null;
                }
            }
        }
    };

    public MswipeRNModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Registers the result listener once per module instance. Without it, the activities
        // launched below would finish and their results would never reach a promise.
        reactContext.addActivityEventListener(mActivityEventListener);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public void isBluetoothDevicePaired(String deviceId, Promise promise) {
        AppLogger.log(TAG, "isBluetoothDevicePaired method called");
        if (!TextUtils.isEmpty(deviceId)) {
            boolean isPaired = BluetoothUtils.isDevicePaired(deviceId);
            AppLogger.log(TAG, "isBluetoothDevicePaired- Bluetooth device paired-" + isPaired);
            promise.resolve(isPaired);
        } else {
            AppLogger.log(TAG, "DEVICE ID IS NULL");
            promise.reject(new Exception("DEVICE_ID IS NULL"));
        }
    }

    @ReactMethod
    public void openBluetoothSettings() {
        AppLogger.log(TAG, "openBluetoothSettings method called");
        // Takes no promise, so JavaScript learns nothing about the outcome. It passes the current
        // activity, which React Native may report as null when no activity is in the foreground.
        BluetoothUtils.bluetoothSettings(getCurrentActivity());
    }

    @ReactMethod
    public void deviceConnectionVerificationStatus(String deviceId, Promise promise) {
        // Answers from stored state only, without contacting the device: the argument must equal
        // the saved valid device id exactly. A null saved id, or any mismatch including a null
        // argument, gives status false with NOT_CONNECTED. Both branches also report
        // lastVerifiedTime, so JavaScript sees the same keys as the 1002 result of
        // verifyDeviceConnection.
        String savedDeviceId = AppSharedPreferences.getAppSharedPrefrencesInstace().getValidMswipeDeviceId();
        AppLogger.log(TAG, "deviceConnectionVerificationStatus called with deviceId: " + deviceId +
                ", savedDeviceId: " + savedDeviceId);
        try {
            JSONObject mswipeData = new JSONObject();
            if (savedDeviceId != null && savedDeviceId.equals(deviceId)) {
                mswipeData.put("statusMessage", "device already connected");
                mswipeData.put("status", true);
                mswipeData.put("responseCode", MswipeVerifyDeviceActivity.STATUS.CONNECTED);
                mswipeData.put("lastVerifiedTime", AppSharedPreferences.getAppSharedPrefrencesInstace().getMswipeDeviceVerifiedTime());
            } else {
                mswipeData.put("statusMessage", "device not verified");
                mswipeData.put("status", false);
                mswipeData.put("responseCode", MswipeVerifyDeviceActivity.STATUS.NOT_CONNECTED);
                mswipeData.put("lastVerifiedTime", AppSharedPreferences.getAppSharedPrefrencesInstace().getMswipeDeviceVerifiedTime());
            }
            promise.resolve(mswipeData.toString());
        } catch (Exception e) {
            AppLogger.logError(TAG, "deviceConnectionVerificationStatus failed", e);
            promise.reject(e);
        }
    }

    @ReactMethod
    public void verifyDeviceConnection(String deviceId, Promise promise) {
        AppLogger.log(TAG, "verifyDeviceConnection called with deviceId: " + deviceId);
        // Stored before the launch so that the catch can reject it if building the Intent or
        // starting the activity throws.
        mPickerPromise = promise;
        try {
            final Activity currentActivity = getCurrentActivity();
            // The same code is sent both as the requestType extra and as the request code, and the
            // listener branches on the request code.
            Integer requestType = 1002;
            Intent intent = new Intent(currentActivity, MswipeVerifyDeviceActivity.class);
            intent.putExtra("requestType", requestType);
            intent.putExtra("deviceid", deviceId);
            currentActivity.startActivityForResult(intent, requestType);
        } catch (Exception e) {
            AppLogger.logError(TAG, "verifyDeviceConnection failed", e);
            // A failed launch settles and clears the promise here, because the listener will never
            // see a result for it.
            if (mPickerPromise != null) {
                mPickerPromise.reject(e);
            }
            mPickerPromise = null;
        }
    }

    /**
     * Card sale under request code 1001. Credentials are read from KeyValueStore on every call and
     * passed as the username and password extras. The call also sends the production flag, the
     * device id as mswipeDeviceId, and amount, mobile number, receipt number, notes and use case
     * as strings. On success the listener resolves with amount, reference, auth code, card digits,
     * stan, voucher, date, device id and terminal id.
     */
    @ReactMethod
    public void startMswipe(String deviceId, String amount, String mobileno, String receiptno,
                            String notes, String useCase, Promise promise) {
        AppLogger.log(TAG, "startMswipe  called with amount: "
                + amount + ", mobileno: " + mobileno + ", receiptno: " + receiptno + ", notes: " + notes);
        // Fixed to true in every sale and gateway call of this module; here it reaches the
        // activity only through the production extra and the log line.
        boolean mswipe_prod = true;
        mPickerPromise = promise;
        try {
        final Activity currentActivity = getCurrentActivity();
        Integer requestType = 1001;
        Intent intent = new Intent(currentActivity, MswipeCardSaleActivity.class);
        intent.putExtra("username", KeyValueStore.getString(getCurrentActivity(), "blah1"));
        intent.putExtra("password", KeyValueStore.getString(getCurrentActivity(), "blah2"));
        intent.putExtra("production", mswipe_prod);
        AppLogger.log(TAG, "startMswipe  meswipe production flag: " + mswipe_prod);
        intent.putExtra("requestType", requestType);
        intent.putExtra("mswipeDeviceId", deviceId);
        intent.putExtra("amount", amount);
        intent.putExtra("mobileno", mobileno);
        intent.putExtra("receiptno", receiptno);
        intent.putExtra("notes", notes);
        intent.putExtra("usecase", useCase);
            currentActivity.startActivityForResult(intent, requestType);
        } catch (Exception e) {
            AppLogger.logError(TAG, "startMswipe failed", e);
            // Rejects and clears exactly as verifyDeviceConnection does, so a failed launch never
            // leaves a stale promise for the listener.
            if (mPickerPromise != null) {
                mPickerPromise.reject(e);
            }
            mPickerPromise = null;
        }
    }

    /**
     * QR sale under request code 1003. It sends the same credential and production extras as the
     * card sale, but no device id or notes. On success the promise gets upi_id and qr_code.
     */
    @ReactMethod
    public void getMswipeQRCode(String amount, String mobileno, String receiptno, String useCase, Promise promise) {
        AppLogger.log(TAG, "getMswipeQRCode  called with amount: "
                + amount + ", mobileno: " + mobileno + ", receiptno: " + receiptno);
        boolean mswipe_prod = true;
        mPickerPromise = promise;
        try {
        final Activity currentActivity = getCurrentActivity();
        Integer requestType = 1003;
        Intent intent = new Intent(currentActivity, MswipeQRSaleActivity.class);
        intent.putExtra("username", KeyValueStore.getString(getCurrentActivity(), "blah1"));
        intent.putExtra("password", KeyValueStore.getString(getCurrentActivity(), "blah2"));
        intent.putExtra("production", mswipe_prod);
        AppLogger.log(TAG, "getMswipeQRCode  meswipe production flag: " + mswipe_prod);
        intent.putExtra("requestType", requestType);
        intent.putExtra("amount", amount);
        intent.putExtra("mobileno", mobileno);
        intent.putExtra("receiptno", receiptno);
        intent.putExtra("usecase", useCase);
            currentActivity.startActivityForResult(intent, requestType);
        } catch (Exception e) {
            AppLogger.logError(TAG, "getMswipeQRCode failed", e);
            if (mPickerPromise != null) {
                mPickerPromise.reject(e);
            }
            mPickerPromise = null;
        }
    }

    /**
     * Pay-by-link sale under request code 1004, built like the QR sale. On success the promise
     * gets invoice_id and trx_id.
     */
    @ReactMethod
    public void getMswipePayByLink(String amount, String mobileno, String receiptno, String useCase, Promise promise) {
        AppLogger.log(TAG, "getMswipePayByLink  called with amount: "
                + amount + ", mobileno: " + mobileno + ", receiptno: " + receiptno);
        boolean mswipe_prod = true;
        mPickerPromise = promise;
        try {
        final Activity currentActivity = getCurrentActivity();
        Integer requestType = 1004;
        Intent intent = new Intent(currentActivity, MswipePayByLinkSaleActivity.class);
        intent.putExtra("username", KeyValueStore.getString(getCurrentActivity(), "blah1"));
        intent.putExtra("password", KeyValueStore.getString(getCurrentActivity(), "blah2"));
        intent.putExtra("production", mswipe_prod);
        AppLogger.log(TAG, "getMswipePayByLink  meswipe production flag: " + mswipe_prod);
        intent.putExtra("requestType", requestType);
        intent.putExtra("amount", amount);
        intent.putExtra("mobileno", mobileno);
        intent.putExtra("receiptno", receiptno);
        intent.putExtra("usecase", useCase);
            currentActivity.startActivityForResult(intent, requestType);
        } catch (Exception e) {
            AppLogger.logError(TAG, "getMswipePayByLink failed", e);
            if (mPickerPromise != null) {
                mPickerPromise.reject(e);
            }
            mPickerPromise = null;
        }
    }

    /**
     * Resends a receipt through the gateway rather than through an activity. It never touches
     * mPickerPromise, so it can run while a launch is pending. The promise is settled later by
     * ResendReceiptResponseListener, or here if building the controller or the call throws.
     */
    @ReactMethod
    public void resendReceipt(String amount, String cardLastFourDigits, String stanId,
                              Promise promise) {

        try {
            boolean mswipe_prod = true;

            AppLogger.log(TAG, "resendReceipt called with params [amount: " + amount
                    + ", lastFourDigits: " + cardLastFourDigits + ", standId: " + stanId
                    + ", mswipe_prod: " + mswipe_prod);

            MSWisepadController.GATEWAY_ENVIRONMENT ENV = MSWisepadController.GATEWAY_ENVIRONMENT.PRODUCTION;

            // A fresh controller is obtained on every call, tied to the current activity, with the
            // production environment and WiFi as the network source. verifyTransactionStatus and
            // voidTransaction repeat the same setup.
            MSWisepadController controller = MSWisepadController.l(
                    getCurrentActivity(),
                    ENV,
                    MSWisepadController.NETWORK_SOURCE.WIFI,
                    null);

            // The reference id and session token come from AppSharedPreferences and are passed
            // ahead of amount, card digits and stan.
            controller.u(AppSharedPreferences.getAppSharedPrefrencesInstace().getReferenceId(),
                    AppSharedPreferences.getAppSharedPrefrencesInstace().getSessionToken(),
                    amount, cardLastFourDigits, stanId,
                    new ResendReceiptResponseListener(promise));
        } catch (Exception e) {
            AppLogger.logError(TAG, "resendReceipt failed", e);
            promise.reject(e);
        }
    }

    /**
     * Checks a transaction by its receipt number. Unlike resend and void, it passes three values
     * read from KeyValueStore instead of the reference id and session token.
     * VerifyTransactionResponseListener resolves with the same transaction keys as a successful
     * card sale.
     */
    @ReactMethod
    public void verifyTransactionStatus(String receiptNo, Promise promise) {
        try {
            boolean mswipe_prod = true;

            AppLogger.log(TAG, "verifyTransactionStatus  received request for verifyTransaction with params"
                    + " receiptno: " + receiptNo + ", mswipe_prod: " + mswipe_prod);

            MSWisepadController.GATEWAY_ENVIRONMENT ENV = MSWisepadController.GATEWAY_ENVIRONMENT.PRODUCTION;

            MSWisepadController controller = MSWisepadController.l(
                    getCurrentActivity(),
                    ENV,
                    MSWisepadController.NETWORK_SOURCE.WIFI,
                    null
            );

            controller.B(KeyValueStore.getString(getCurrentActivity(), "group1"),
                    KeyValueStore.getString(getCurrentActivity(), "group2"), KeyValueStore.getString(getCurrentActivity(), "group3"),
                    receiptNo, new VerifyTransactionResponseListener(promise));

        } catch (Exception e) {
            AppLogger.logError(TAG, "verifyTransactionStatus failed", e);
            promise.reject(e);
        }
    }

    /**
     * Tries each pattern in order and returns the first successful parse, or null when none match.
     * Callers must check for null, because the declared ParseException never leaves this method.
     * SimpleDateFormat.parse reads a leading match and may ignore trailing text, so pattern order
     * decides the winner when several could fit.
     */
    Date tryParse(String dateString, List<String> formatStrings) throws ParseException {
        for (String formatString : formatStrings) {
            try {
                return new SimpleDateFormat(formatString).parse(dateString);
            } catch (ParseException e) {
                // try the next format
            }
        }
        return null;
    }

    /**
     * Voids a card transaction. The date arrives in display form and is converted to
     * year-month-day before the gateway call. A date that fits neither accepted pattern is
     * rejected before any controller is created.
     */
    @ReactMethod
    public void voidTransaction(String transactionDate, String amount, String lastFourDigits,
                                String stanId, String voucherNo, Promise promise) {

        AppLogger.log(TAG, "voidTransaction called with transactionDate: " + transactionDate + ", amount: " + amount +
                ", lastFourDigits: " + lastFourDigits + ", stanId: " + stanId +
                ", voucherNo: " + voucherNo + ", mswipe_prod: true");

        try {
            MSWisepadController.GATEWAY_ENVIRONMENT ENV = MSWisepadController.GATEWAY_ENVIRONMENT.PRODUCTION;

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            // Accepts a dash form with seconds, or a slash form with a two-digit year and an AM/PM
            // marker; both use hh, a 12-hour field. For example, a slash-form value fails the
            // first pattern at its first '/', matches the second, and leaves sdf as a four-digit
            // year, month and day joined by dashes.
            List<String> formatStrings = Arrays.asList("dd-MM-yyyy hh:mm:ss", "dd/MM/yy, hh:mm a");
            Date date = tryParse(transactionDate, formatStrings);
            if (date == null) {
                // The error offset is 0 because the whole string is unusable; the catch below
                // turns this exception into a rejection.
                throw new ParseException("Unparseable transaction date: " + transactionDate, 0);
            }
            AppLogger.log(TAG, "voidTransaction :formatting date: " + date.toString());
            String formattedDate = sdf.format(date);

            MSWisepadController controller = MSWisepadController.l(
                    getCurrentActivity(),
                    ENV,
                    MSWisepadController.NETWORK_SOURCE.WIFI,
                    null);

            // Passes reference id, session token, formatted date, amount, card digits, stan and
            // voucher number, then an empty string; VoidTransactionResponseListener settles the
            // promise.
            controller.w(AppSharedPreferences.getAppSharedPrefrencesInstace().getReferenceId(),
                    AppSharedPreferences.getAppSharedPrefrencesInstace().getSessionToken(),
                    formattedDate,
                    amount, lastFourDigits, stanId,
                    voucherNo, "", new VoidTransactionResponseListener(promise));

        } catch (Exception e) {
            AppLogger.logError(TAG, "voidTransaction  failed", e);
            promise.reject(e);
        }
    }

    /**
     * Holds its own promise, so overlapping verify calls settle independently of each other and of
     * mPickerPromise.
     */
    class VerifyTransactionResponseListener implements a_2 {
        private Promise promise = null;

        VerifyTransactionResponseListener(Promise promise) {
            this.promise = promise;
        }

        /**
         * The controller hands the response back here. The boolean from d() picks the message, e()
         * when true and c() when false. The JSON mirrors the card-sale success shape, with
         * voucherNo, device_id and terminal_id always empty strings because they are not taken
         * from this response.
         */
        @Override
        public void a(p responseData) {
            l verifyTransactionDetails = (l) responseData;
            boolean txnStatusFlag = verifyTransactionDetails.d();

            String txnMessage = "";
            if (txnStatusFlag) {
                txnMessage = verifyTransactionDetails.e();

            } else {
                txnMessage = verifyTransactionDetails.c();
            }
            AppLogger.log(TAG, "VerifyTransactionResponseListener.onReponseData , status: "
                    + txnStatusFlag + ", statusMessage: " + txnMessage);
            AppLogger.log(TAG, "VerifyTransactionResponseListener.onReponseData , response:" + verifyTransactionDetails.toString());
            try {
                JSONObject mswipeData = new JSONObject();
                mswipeData.put("statusMessage", txnMessage);
                mswipeData.put("status", txnStatusFlag);
                mswipeData.put("amount", verifyTransactionDetails.m());
                mswipeData.put("payment_reference_no", verifyTransactionDetails.p());
                mswipeData.put("auth_code", verifyTransactionDetails.n());
                mswipeData.put("cardLastFourDigits", verifyTransactionDetails.o().trim());
                mswipeData.put("stanId", verifyTransactionDetails.q().trim());
                mswipeData.put("voucherNo", "");
                mswipeData.put("transactionDate", verifyTransactionDetails.r());
                mswipeData.put("device_id", "");
                mswipeData.put("terminal_id", "");
                promise.resolve(mswipeData.toString());
            } catch (Exception e) {
                AppLogger.logError(TAG, "VerifyTransactionResponseListener.onReponseData failed", e);
                promise.reject(e);
            }
        }
    }

    /**
     * Uses the same message choice as the verify listener, but resolves with only status and
     * statusMessage.
     */
    class VoidTransactionResponseListener implements a_2 {
        private Promise promise = null;

        VoidTransactionResponseListener(Promise promise) {
            this.promise = promise;
        }

        @Override
        public void a(p responseData) {
            p voidTransactionDetails = (u) responseData;
            boolean txnStatusFlag = voidTransactionDetails.d();

            String txnMessage = "";
            if (txnStatusFlag) {
                txnMessage = voidTransactionDetails.e();
            } else {
                txnMessage = voidTransactionDetails.c();
            }
            AppLogger.log(TAG, "VoidTransactionResponseListener.onReponseData , status: "
                    + txnStatusFlag + ", statusMessage: " + txnMessage);
            try {
                JSONObject mswipeData = new JSONObject();
                mswipeData.put("statusMessage", txnMessage);
                mswipeData.put("status", txnStatusFlag);
                promise.resolve(mswipeData.toString());
            } catch (Exception e) {
                AppLogger.logError(TAG, "VoidTransactionResponseListener.onReponseData failed", e);
                promise.reject(e);
            }
        }
    }

    /**
     * Identical to the void listener apart from the response cast and the log text, and resolves
     * with only status and statusMessage.
     */
    class ResendReceiptResponseListener implements a_2 {
        private Promise promise = null;

        ResendReceiptResponseListener(Promise promise) {
            this.promise = promise;
        }

        @Override
        public void a(p responseData) {
            p resendReceiptDetails = (s) responseData;
            boolean txnStatusFlag = resendReceiptDetails.d();
            String txnMessage = "";
            if (txnStatusFlag) {
                txnMessage = resendReceiptDetails.e();
            } else {
                txnMessage = resendReceiptDetails.c();
            }
            AppLogger.log(TAG, "ResendReceipResponseListener.onReponseData , status: "
                    + txnStatusFlag + ", statusMessage: " + txnMessage);
            try {
                JSONObject mswipeData = new JSONObject();
                mswipeData.put("statusMessage", txnMessage);
                mswipeData.put("status", txnStatusFlag);
                promise.resolve(mswipeData.toString());
            } catch (Exception e) {
                AppLogger.logError(TAG, "ResendReceipResponseListener.onReponseData failed", e);
                promise.reject(e);
            }
        }
    }

}
