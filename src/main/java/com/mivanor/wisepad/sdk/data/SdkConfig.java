/*
 * Holds process-wide SDK state. This includes fixed build constants, a lazily created singleton
 * with the application context and fonts, and many public static session and transaction fields.
 * Any class can read or change those fields directly or through the static getters and setters.
 * PaymentTransaction writes sessionToken and referenceId here before each request and reads imeiNo
 * from here. resetSession and clearTransactionFields put the transaction fields back to their
 * defaults. Because the state is static, it lasts as long as the process and is shared by every
 * caller.
 */
package com.mivanor.wisepad.sdk.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import com.bbpos.bbdevice.BBDeviceController;
import com.mivanor.wisepad.sdk.MSWisepadController;
import com.mivanor.wisepad.sdk.device.MSWisepadDeviceControllerResponseListener;

/**
 * SdkConfig — SDK runtime state container.
 */
public class SdkConfig {

    public enum ConfigSource {
        SDK,
        APP,
        APK_KIT
    }

    public enum ProviderType {
        MSWIPE,
        JET,
        MVENTRY,
        OTHER
    }

    public enum BuildFlavor {
        CHIP,
        UAT
    }

    /**
     * These three are compile-time constants; configSource is the field that can change at run
     * time.
     */
    public static final ConfigSource source = ConfigSource.SDK;
    public static final ProviderType provider = ProviderType.MSWIPE;
    public static final BuildFlavor flavor = BuildFlavor.UAT;

    /** Where the SDK runs; it starts as source, and the sale's retry path follows it. */
    public static ConfigSource configSource = source;

    // Singleton instance
    private static SdkConfig instance = null;

    // Fonts
    public Typeface robotoRegular = null;
    /**
     * All four fonts stay null until loadFonts runs.
     */
    public Typeface robotoBold    = null;
    public Typeface robotoMedium  = null;
    public Typeface robotoLight   = null;

    public Context appContext;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static SdkConfig getInstance() {
        if (instance == null) {
            instance = new SdkConfig();
        }
        return instance;
    }

    /**
     * Must run before loadFonts, which uses appContext. It also sets the static preferences
     * handle, so every user of SdkConfig shares that handle.
     */
    public void init(Context ctx) {
        this.appContext = ctx;
        preferences = ctx.getSharedPreferences("mswipeprefrences", Context.MODE_PRIVATE);
    }

    /**
     * Needs init to have run first; Typeface.createFromAsset throws if a listed asset is missing,
     * and any fonts already assigned stay set.
     */
    public void loadFonts() {
        robotoRegular = Typeface.createFromAsset(appContext.getAssets(), "fonts/english/roboto/Roboto-Regular.ttf");
        robotoBold    = Typeface.createFromAsset(appContext.getAssets(), "fonts/english/roboto/Roboto-Bold.ttf");
        robotoMedium  = Typeface.createFromAsset(appContext.getAssets(), "fonts/english/roboto/Roboto-Medium.ttf");
        robotoLight   = Typeface.createFromAsset(appContext.getAssets(), "fonts/english/roboto/Roboto-Light.ttf");
        Typeface.createFromAsset(appContext.getAssets(), "fonts/english/roboto/Roboto-LightItalic.ttf");
    }

    // Preferences handle
    public static SharedPreferences preferences;

    public static String sharedValue;

    // ---- Session & Merchant Config ----
    public static MSWisepadController.GATEWAY_ENVIRONMENT environment = MSWisepadController.GATEWAY_ENVIRONMENT.LABS;
    /**
     * startTransaction overwrites this with each request's token; resetSession leaves it
     * unchanged.
     */
    public static String  sessionToken = "";
    /**
     * Sent as "imeino" in every payment request.
     */
    public static String  imeiNo       = "";
    /**
     * startTransaction overwrites this with each request's reference id; resetSession leaves it
     * unchanged.
     */
    public static String  referenceId  = "";
    public static long    lastUpdate   = 0L;
    public static boolean debugMode    = false;

    /** Active environment, Labs by default. */
    public static MSWisepadController.GATEWAY_ENVIRONMENT activeEnvironment = MSWisepadController.GATEWAY_ENVIRONMENT.LABS;

    /** Currency code, "inr" by default. */
    public static String currency = "inr";

    /** Currency characters, rupee by default. */
    public static BBDeviceController.CurrencyCharacter[] currencySymbols = new BBDeviceController.CurrencyCharacter[]{
        BBDeviceController.CurrencyCharacter.RUPEE
    };

    // ---- Transaction fields ----
    public static String merchantKey        = "";
    public static String sessionTag = "";
    public static String transactionRef = "";
    public static String transactionRefExtra = "";
    public static String customerCodeExtra = "";
    public static String customerCode        = "";
    public static String orderId           = "";
    public static String receiptNo         = "";
    public static String description       = "";
    public static String batchNo           = "";
    public static String authCode          = "";
    public static String gatewayUrl        = "";
    public static String authToken         = "";
    public static String mobileNo          = "";
    public static String amount            = "";
    /**
     * Starts as ICC_CARD, and resetSession restores that value rather than null.
     */
    public static MSWisepadDeviceControllerResponseListener.CARDSCHEMERRESULTS cardSchemeResult = MSWisepadDeviceControllerResponseListener.CARDSCHEMERRESULTS.ICC_CARD;
    public static String email             = "";
    public static String merchantId        = "";
    public static String referenceNo       = "";
    public static String invoiceNo         = "";
    public static String customerEmail     = "";
    /**
     * The Boolean fields are boxed, so a setter can store null, and unboxing that value into a
     * boolean would throw.
     */
    public static Boolean cardPresent      = false;
    public static String  shortCode        = "";
    public static Boolean sdkReady         = false;
    public static Boolean emvEnabled       = false;
    public static Boolean pinRequired       = false;
    /**
     * Kept as the text "true" rather than a Boolean, so callers must compare strings.
     */
    public static String  printReceipt       = "true";
    public static Boolean enableLogs       = false;
    public static Boolean autoConfirm        = true;
    public static Boolean offlineMode        = false;

    // ── Getters & Setters ─────────────────────────────────────────────────

    public static String getPrintReceipt() {
        return printReceipt;
    }

    public static Boolean getEnableLogs() {
        return enableLogs;
    }

    public static String getReferenceNo() {
        return referenceNo;
    }

    public static String getCustomerEmail() {
        return customerEmail;
    }

    public static String getEmail() {
        return email;
    }

    public static String getAmount() {
        return amount;
    }

    public static String getMobileNo() {
        return mobileNo;
    }

    public static MSWisepadDeviceControllerResponseListener.CARDSCHEMERRESULTS getCardSchemeResult() {
        return cardSchemeResult;
    }

    public static Boolean getAutoConfirm() {
        return autoConfirm;
    }

    public static String getInvoiceNo() {
        return invoiceNo;
    }

    public static String getAuthCode() {
        return authCode;
    }

    public static Boolean getEmvEnabled() {
        return emvEnabled;
    }

    public static Boolean getPinRequired() {
        return pinRequired;
    }

    public static String getGatewayUrl() {
        return gatewayUrl;
    }

    public static String getDescription() {
        return description;
    }

    public static Boolean getCardPresent() {
        return cardPresent;
    }

    public static Boolean getSdkReady () {
        return sdkReady;
    }

    public static Boolean getOfflineMode() {
        return offlineMode;
    }

    public static String getShortCode() {
        return shortCode;
    }

    public static String getAuthToken() {
        return authToken;
    }

    /**
     * There is no separate merchant-code field; this returns merchantKey.
     */
    public static String getMerchantCode() {
        return merchantKey;
    }

    public static String getMerchantId() {
        return merchantId;
    }

    public static void setPrintReceipt(String printReceipt) {
        SdkConfig.printReceipt = printReceipt;
    }

    public static void setOrderId(String orderId) {
        SdkConfig.orderId = orderId;
    }

    public static void setAmount(String amount) {
        SdkConfig.amount = amount;
    }

    public static void setReferenceNo(String referenceNo) {
        SdkConfig.referenceNo = referenceNo;
    }

    public static void setCustomerCode(String customerCode) { SdkConfig.customerCode = customerCode; }

    public static void setCustomerEmail(String customerEmail) {
        SdkConfig.customerEmail = customerEmail;
    }

    public static void setInvoiceNo(String invoiceNo) {
        SdkConfig.invoiceNo = invoiceNo;
    }

    public static void setEmail(String email) {
        SdkConfig.email = email;
    }

    public static void setAuthCode(String authCode) {
        SdkConfig.authCode = authCode;
    }

    public static void setEmvEnabled(Boolean emvEnabled) {
        SdkConfig.emvEnabled = emvEnabled;
    }

    public static void setPinRequired(Boolean pinRequired) {
        SdkConfig.pinRequired = pinRequired;
    }

    public static void setMobileNo(String mobileNo) {
        SdkConfig.mobileNo = mobileNo;
    }

    public static void setCardPresent(Boolean cardPresent) {
        SdkConfig.cardPresent = cardPresent;
    }

    public static void setGatewayUrl(String gatewayUrl) {
        SdkConfig.gatewayUrl = gatewayUrl;
    }

    public static void setAutoConfirm(Boolean autoConfirm) {
        SdkConfig.autoConfirm = autoConfirm;
    }

    public static void setMerchantId(String merchantId) {
        SdkConfig.merchantId = merchantId;
    }

    public static void setDescription(String description) {
        SdkConfig.description = description;
    }

    public static void setAuthToken(String authToken) {
        SdkConfig.authToken = authToken;
    }

    public static void setCardSchemeResult(MSWisepadDeviceControllerResponseListener.CARDSCHEMERRESULTS t) {
        SdkConfig.cardSchemeResult = t;
    }

    public static void setSdkReady(Boolean sdkReady) {
        SdkConfig.sdkReady = sdkReady;
    }

    public static void setOfflineMode(Boolean offlineMode) { SdkConfig.offlineMode = offlineMode; }

    // ---- Utility methods ----

    /** Resets the transaction fields to their defaults. */
    public static void resetSession() {
        // Resets 21 transaction fields. Session values such as sessionToken, imeiNo, referenceId
        // and sessionTag are left as they are, and so are the extra reference fields and the
        // sdkReady, emvEnabled, pinRequired, enableLogs and offlineMode flags.
        merchantKey = ""; customerCode = ""; orderId = ""; receiptNo = "";
        description = ""; batchNo = ""; authCode = ""; gatewayUrl = "";
        authToken = ""; mobileNo = ""; amount = ""; cardSchemeResult = MSWisepadDeviceControllerResponseListener.CARDSCHEMERRESULTS.ICC_CARD;
        email = ""; merchantId = ""; referenceNo = ""; invoiceNo = "";
        customerEmail = ""; cardPresent = false; shortCode = "";
        printReceipt = "true"; autoConfirm = true;
    }

    /** Clears the merchant key, customer code and order fields. */
    public static void clearTransactionFields() {
        // Also clears receiptNo, description and batchNo. The amount, auth, contact and card
        // fields keep their values, so use resetSession for a full reset.
        merchantKey = ""; customerCode = ""; orderId = ""; receiptNo = "";
        description = ""; batchNo = "";
    }

}
