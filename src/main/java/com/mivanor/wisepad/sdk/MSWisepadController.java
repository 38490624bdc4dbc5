/*
 * Provides a single shared entry point through which an app starts payment operations. Each
 * operation builds a processor or client from the stored Context and the caller's callback, then
 * hands it the arguments and the shared network source. Sales, signed requests and
 * transaction-status queries share a busy gate kept in the static SdkConfig.debugMode and
 * SdkConfig.lastUpdate fields: a request starts only when none is marked in flight and at least
 * 2000 ms have passed since the last stamp. An exception thrown while starting an operation
 * becomes a failed result of the matching type, posted to the main looper so the callback runs on
 * the UI thread. getInstance has to run before any instance method, because it creates the
 * instance, stores its Context and, on first use, picks the network source and gateway endpoints.
 */
package com.mivanor.wisepad.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.mivanor.sdk.network.NetworkClient;
import com.mivanor.wisepad.sdk.callback.PaymentCallback;
import com.mivanor.wisepad.sdk.component.CardSaleReceiptView;
import com.mivanor.wisepad.sdk.component.CashSaleReceiptView;
import com.mivanor.wisepad.sdk.data.AuthorizationResult;
import com.mivanor.wisepad.sdk.data.BaseModel;
import com.mivanor.wisepad.sdk.data.CancelResult;
import com.mivanor.wisepad.sdk.data.CaptureResult;
import com.mivanor.wisepad.sdk.data.ContactInfo;
import com.mivanor.wisepad.sdk.data.DeviceReportResult;
import com.mivanor.wisepad.sdk.data.ExtendedTransactionDetails;
import com.mivanor.wisepad.sdk.data.LoginResult;
import com.mivanor.wisepad.sdk.data.MerchantInfo;
import com.mivanor.wisepad.sdk.data.PaymentResult;
import com.mivanor.wisepad.sdk.data.ReversalResult;
import com.mivanor.wisepad.sdk.data.SdkConfig;
import com.mivanor.wisepad.sdk.data.SdkPreferences;
import com.mivanor.wisepad.sdk.data.SerializableResponse;
import com.mivanor.wisepad.sdk.data.SerializableStatus;
import com.mivanor.wisepad.sdk.data.TransactionRequest;
import com.mivanor.wisepad.sdk.data.VoidResult;
import com.mivanor.wisepad.sdk.data.l;
import com.mivanor.wisepad.sdk.data.p;
import com.mivanor.wisepad.sdk.data.s;
import com.mivanor.wisepad.sdk.data.u;
import com.mivanor.wisepad.sdk.e.a_2;
import com.mivanor.wisepad.sdk.device.MSWisepadDeviceControllerResponseListener;
import com.mivanor.wisepad.sdk.exceptions.ProcessException;
import com.mivanor.wisepad.sdk.exceptions.SdkException;
import com.mivanor.wisepad.sdk.exceptions.ServiceException;
import com.mivanor.wisepad.sdk.service.schedule.PreAuthTransaction;
import com.mivanor.wisepad.sdk.core.payment.PaymentTransaction;
import com.mivanor.wisepad.sdk.service.status.DeviceReportClient;
import com.mivanor.wisepad.sdk.login.LoginClient;
import com.mivanor.wisepad.sdk.transaction.card.AuthorizationProcessor;
import com.mivanor.wisepad.sdk.transaction.card.CancelProcessor;
import com.mivanor.wisepad.sdk.transaction.card.CaptureProcessor;
import com.mivanor.wisepad.sdk.transaction.card.CardSaleSignatureProcessor;
import com.mivanor.wisepad.sdk.transaction.CardTransactionProcessor;
import com.mivanor.wisepad.sdk.transaction.GatewayRequest;
import com.mivanor.wisepad.sdk.transaction.card.LoginProcessor;
import com.mivanor.wisepad.sdk.transaction.card.ReversalProcessor;
import com.mivanor.wisepad.sdk.transaction.card.VoidProcessor;
import com.mivanor.wisepad.sdk.transaction.cash.CashSaleSignatureProcessor;
import com.mivanor.wisepad.sdk.transaction.cash.SaleProcessor;
import com.mivanor.wisepad.sdk.util.ErrorReporter;
import com.mivanor.wisepad.sdk.util.WisepadUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Holds one lazily created instance plus a static network source. The busy flag and timestamp it
 * reads and writes live in SdkConfig, so they are shared with every other user of SdkConfig, not
 * just with this instance.
 */
public class MSWisepadController {

    /**
     * Created only by getInstance, on its first call. Stays null if that first call throws before
     * the constructor runs.
     */
    private	static MSWisepadController instance;
    /**
     * Overwritten by every getInstance call, so the Context of the most recent caller is the one
     * handed to each processor and used for the broadcast.
     */
    Context context;
    /**
     * Read at call time by most request methods and passed to their processors. A change through
     * setNetworkSource therefore affects only requests started after it.
     */
    private static NETWORK_SOURCE networkSource = NETWORK_SOURCE.SIM;

    /**
     * Read only in the busy-gate branches. When false, a refused request builds no result and
     * leaves the gate state untouched. Nothing in this class assigns it.
     */
    protected boolean reportErrors = false;

    /**
     * Transport choice that is passed through to the processors. The constant names are used as
     * they stand.
     */
    public enum NETWORK_SOURCE{
        WIFI,
        EHTERNET,
        SIM
    }

    public enum SaleType {
        card,
        cash,
        bank,
        qrsale,
        linksale
    }

    /**
     * Private so the only way to get an instance is through getInstance or its alias l.
     */
    private MSWisepadController() {
    }

    /**
     * Sends an app-wide broadcast with this action and one string extra. executeSale's failure
     * paths call it with null, so a receiver registered for the action gets an intent whose
     * issuerScript extra is null. It needs context to be set, which getInstance guarantees.
     */
    private void broadcastIssuerScript(String issuerScript){
        Intent intent = new Intent("NOTIFICAION_sendOnlineProcessResultNotification");
        intent.putExtra("issuerScript", issuerScript);
        context.sendBroadcast(intent);
    }


    /**
     * Common core of the card and cash sale entry points, which differ only in the fixed values
     * they pass here. It applies the busy gate, marks the request in flight, then chooses one of
     * three CardTransactionProcessor paths. A failure while starting becomes an
     * ExtendedTransactionDetails for the callback. The processor is expected to finish the request
     * itself later.
     */
    private void executeSale(final String merchantToken, final String merchantReferenceNumber, final String invoiceNumber, final String orderNumber, final String orderTitle, final String orderDetails, final String mobileNumber, final String customerMail, final boolean needSaleReceipt, final boolean needAuthReceipt, final String transactionPin, final double subTotal, final double tipAmount, final boolean needSignature, final boolean propAttached, final String propNumber, final boolean needBilling, final String contactFirstName, final String contactLastName, final String orderAddress, final String orderCity, final String orderRegion, final String countryCode, final String editable1, final String editable2, final String editable3, final String editable4, final String editable5, final String editable6, final String editable7, final PaymentCallback callback) {
        try{
            // Locks on the singleton so two threads cannot both see the gate open and both start a
            // sale. SdkConfig's fields are static, so callers that do not go through this lock can
            // still change them.
            synchronized (this) {
                // A set debugMode means an earlier gated request is still marked in flight, so
                // this request is not started.
                if (SdkConfig.debugMode) {
                    // Builds an error result from two message ids resolved through
                    // WisepadUtils.getErrorMessage, with error code 105. It also reopens the gate
                    // by clearing the flag and restamping the time.
                    if(reportErrors){
                        Handler handler = new Handler(Looper.getMainLooper());
                        final BaseModel extendedResponse = new ExtendedTransactionDetails();
                        extendedResponse.setSuccess(false);
                        extendedResponse.setMessage(WisepadUtils.getErrorMessage(context, 20006));
                        extendedResponse.setDetails("");
                        extendedResponse.setErrorText(WisepadUtils.getErrorMessage(context, 20001));
                        extendedResponse.setErrorCode(105);
                        // Clearing the flag and stamping lastUpdate here means the next call is
                        // still held back by the 2000 ms window in the else branch.
                        SdkConfig.debugMode = false;
                        SdkConfig.lastUpdate = System.currentTimeMillis();

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                }
                else{
                    // Window check. With lastUpdate at 10000 ms, a call at 11500 gives 1500 < 2000
                    // and is refused; a call at 12100 gives 2100 and proceeds to start the sale.
                    if(  System .currentTimeMillis() - SdkConfig.lastUpdate  < 2000 ){
                        // Same refusal result as the in-flight case, built only when reportErrors
                        // is true.
                        if(reportErrors){
                            Handler handler = new Handler(Looper.getMainLooper());
                            final BaseModel extendedResponse = new ExtendedTransactionDetails();
                            extendedResponse.setSuccess(false);
                            extendedResponse.setMessage(WisepadUtils.getErrorMessage(context, 20006));
                            extendedResponse.setDetails("");
                            extendedResponse.setErrorText(WisepadUtils.getErrorMessage(context, 20001));
                            extendedResponse.setErrorCode(105);
                            SdkConfig.debugMode = false;
                            SdkConfig.lastUpdate = System.currentTimeMillis();

                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }

                    }
                    else{
                        // Marks the request in flight before the processor starts, so a second
                        // call arriving meanwhile takes the refusal branch above. The processor or
                        // a catch block below must clear it again.
                        SdkConfig.debugMode = true;
                        SdkConfig.lastUpdate = System.currentTimeMillis();

                        // A new processor is built for every sale. It gets the current Context and
                        // the caller's callback, so the result goes to that caller.
                        CardTransactionProcessor cardTransactionProcessor = new CardTransactionProcessor(context, callback,true);
                        // The length of SdkPreferences.getSecure28() decides between a fresh sale
                        // (empty) and startPendingSale (non-empty). If it returned null, length()
                        // would throw and the generic catch below would report the failure.
                        if(SdkPreferences.getSecure28().length() == 0){
                            // The card scheme result already stored in SdkConfig picks the branch.
                            // ICC_CARD turns EMV on and uses startSdkSale, which takes no
                            // transactionPin. Every other result uses startAppSale, which does
                            // take the pin.
                            if (SdkConfig.getCardSchemeResult() == MSWisepadDeviceControllerResponseListener.CARDSCHEMERRESULTS.ICC_CARD) {
                                SdkConfig.setEmvEnabled(true);
                                cardTransactionProcessor.startSdkSale(merchantToken, merchantReferenceNumber, orderDetails, invoiceNumber, orderNumber, orderTitle, mobileNumber, customerMail, needSaleReceipt, needAuthReceipt, subTotal, tipAmount, needSignature, propAttached, propNumber, needBilling, contactFirstName, contactLastName, orderAddress, orderCity, orderRegion, countryCode, editable1, editable2, editable3, editable4, editable5, editable6, editable7, "", "", networkSource);
                            }
                            else {
                                cardTransactionProcessor.startAppSale(merchantToken, merchantReferenceNumber, orderDetails, invoiceNumber, orderNumber, orderTitle, mobileNumber, customerMail, needSaleReceipt, needAuthReceipt, transactionPin, subTotal, tipAmount, needSignature, propAttached, propNumber, needBilling, contactFirstName, contactLastName, orderAddress, orderCity, orderRegion, countryCode, editable1, editable2, editable3, editable4, editable5, editable6, editable7, "", "", networkSource);
                            }
                        }
                        else{
                            // The pending path passes fixed false, false, "", false where the
                            // other paths pass needSignature, propAttached, propNumber and
                            // needBilling. It also omits the contact and editable fields, so the
                            // caller's values for those are not used here.
                            cardTransactionProcessor.startPendingSale(merchantToken, merchantReferenceNumber, orderDetails, invoiceNumber, orderNumber, orderTitle, mobileNumber, customerMail, needSaleReceipt, needAuthReceipt, transactionPin, subTotal, tipAmount, false, false, "", false, "", "", networkSource);
                        }

                    }

                }

            }

        }
        catch(ProcessException pe){
            // The catch blocks differ only in the exception type. Each copies message, details,
            // error text and code into a failed ExtendedTransactionDetails, then releases the gate
            // before posting.
            Handler handler = new Handler(Looper.getMainLooper());

            final ExtendedTransactionDetails extendedResponse = new ExtendedTransactionDetails();
            extendedResponse.setSuccess(false);
            extendedResponse.setMessage(pe.getLocalizedMessage());
            extendedResponse.setDetails(pe.getDetails());
            extendedResponse.setErrorText(pe.getErrorText());
            extendedResponse.setErrorCode(pe.getErrorCode());
            // Clearing debugMode lets the next sale past the in-flight check. Stamping lastUpdate
            // still makes it wait 2000 ms.
            SdkConfig.debugMode = false;
            SdkConfig.lastUpdate = System.currentTimeMillis();

            handler.post(new Runnable() {
                @Override
                public void run(){

                    // Order inside the posted task: broadcast a null issuer script, clear the
                    // transaction fields in SdkConfig, and only then call back. The callback
                    // therefore sees the cleared state.
                    broadcastIssuerScript(null);
                    SdkConfig.clearTransactionFields();
                    callback.onResult(extendedResponse);
                }
            });
        }
        catch(SdkException se){
            // Same conversion as for ProcessException, using the SdkException accessors.
            Handler handler = new Handler(Looper.getMainLooper());
            final ExtendedTransactionDetails extendedResponse = new ExtendedTransactionDetails();
            extendedResponse.setSuccess(false);
            extendedResponse.setMessage(se.getLocalizedMessage());
            extendedResponse.setDetails(se.getDetails());
            extendedResponse.setErrorText(se.getErrorText());
            extendedResponse.setErrorCode(se.getErrorCode());
            SdkConfig.debugMode = false;
            SdkConfig.lastUpdate = System.currentTimeMillis();

            handler.post(new Runnable() {
                @Override
                public void run(){
                    broadcastIssuerScript(null);
                    SdkConfig.clearTransactionFields();
                    callback.onResult(extendedResponse);
                }
            });
        }
        catch(ServiceException ce){
            // Same conversion again, for a ServiceException thrown while starting the sale.
            Handler handler = new Handler(Looper.getMainLooper());
            final ExtendedTransactionDetails extendedResponse = new ExtendedTransactionDetails();
            extendedResponse.setSuccess(false);
            extendedResponse.setMessage(ce.getLocalizedMessage());
            extendedResponse.setDetails(ce.getDetails());
            extendedResponse.setErrorText(ce.getErrorText());
            extendedResponse.setErrorCode(ce.getErrorCode());
            SdkConfig.debugMode = false;
            SdkConfig.lastUpdate = System.currentTimeMillis();

            handler.post(new Runnable() {
                @Override
                public void run(){
                    broadcastIssuerScript(null);
                    SdkConfig.clearTransactionFields();
                    callback.onResult(extendedResponse);
                }
            });
        }
        catch (Exception e){
            // The generic case has no error text or code to copy. It stores the localized message
            // and, as details, the full stack trace captured through a StringWriter.
            Handler handler = new Handler(Looper.getMainLooper());
            final ExtendedTransactionDetails extendedResponse = new ExtendedTransactionDetails();
            extendedResponse.setSuccess(false);
            extendedResponse.setMessage(e.getLocalizedMessage());
            extendedResponse.setMessage(e.getLocalizedMessage());
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            extendedResponse.setDetails(sw.toString());

            // The gate is released even for unexpected exceptions, so a failed start does not
            // block later sales beyond the 2000 ms window.
            SdkConfig.debugMode = false;
            SdkConfig.lastUpdate = System.currentTimeMillis();

            handler.post(new Runnable() {
                @Override
                public void run(){
                    broadcastIssuerScript(null);
                    SdkConfig.clearTransactionFields();
                    callback.onResult(extendedResponse);
                }
            });
        }
    }

    /**
     * Second gated entry point, for sales run through SaleProcessor instead of the card processor.
     * computeXSC picks executeSaleExtended, which also takes customerMail and transactionPin;
     * otherwise it picks executeSale, which ignores both. Failures are reported as ContactInfo
     * and, unlike the card path, do not broadcast or clear transaction fields.
     */
    private void processSignedRequest(final String merchantToken, final String merchantReferenceNumber, final String invoiceNumber, final String orderNumber, final String orderTitle, final String orderDetails, final String mobileNumber, final boolean computeXSC, final String customerMail, final String transactionPin, final String contactFirstName, final String contactLastName, final String orderAddress, final String orderCity, final String orderRegion, final String countryCode, final String editable1, final String editable2, final String editable3, final String editable4, final String editable5, final PaymentCallback callback) {

        try{
            synchronized (this) {
                // Same in-flight check as the card sale path, sharing the same SdkConfig flag, so
                // a card sale in progress also blocks this request.
                if (SdkConfig.debugMode) {
                    if(reportErrors){
                        Handler handler = new Handler(Looper.getMainLooper());
                        final BaseModel extendedResponse = new ContactInfo();
                        extendedResponse.setSuccess(false);
                        // A fixed English message is used here instead of the resource-based text
                        // of the card path.
                        extendedResponse.setMessage("Multiple request exceeds...");
                        extendedResponse.setDetails("");
                        SdkConfig.debugMode = false;
                        SdkConfig.lastUpdate = System.currentTimeMillis();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }


                }
                else{

                    // Same 2000 ms window on the shared lastUpdate stamp, so a card sale started 1
                    // s ago also holds this request back.
                    if(  System .currentTimeMillis() - SdkConfig.lastUpdate  < 2000 ){
                        if(reportErrors){
                            Handler handler = new Handler(Looper.getMainLooper());
                            final BaseModel extendedResponse = new ContactInfo();
                            extendedResponse.setSuccess(false);
                            extendedResponse.setMessage("Multiple request exceeds...");
                            extendedResponse.setDetails("");
                            SdkConfig.debugMode = false;
                            SdkConfig.lastUpdate = System.currentTimeMillis();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }


                    }
                    else{
                        // Marks the request in flight and stamps the time before SaleProcessor
                        // starts. The stamp opens a new 2000 ms window for the next gated call.
                        SdkConfig.debugMode = true;
                        SdkConfig.lastUpdate = System.currentTimeMillis();

                        // false is passed by processSaleWithoutCheck and true by
                        // processDefaultSale. Those are the only callers.
                        if(!computeXSC){
                            SaleProcessor saleProcessor = new SaleProcessor(context, callback);
                            saleProcessor.executeSale(merchantToken, merchantReferenceNumber, orderNumber, orderTitle, orderDetails, invoiceNumber, mobileNumber, contactFirstName, contactLastName, orderAddress, orderCity, orderRegion, countryCode, editable1, editable2, editable3, editable4, editable5, networkSource);
                        }
                        else{
                            SaleProcessor saleProcessor = new SaleProcessor(context, callback);
                            saleProcessor.executeSaleExtended(merchantToken, merchantReferenceNumber, orderNumber, orderTitle, orderDetails, invoiceNumber, mobileNumber, customerMail, transactionPin, contactFirstName, contactLastName, orderAddress, orderCity, orderRegion, countryCode, editable1, editable2, editable3, editable4, editable5, networkSource);
                        }

                    }

                }
            }

        }
        catch(ServiceException ce){
            // A ServiceException here contributes only its message and details; no error text or
            // code is copied into the ContactInfo.
            Handler handler = new Handler(Looper.getMainLooper());
            final ContactInfo extendedResponse = new ContactInfo();
            extendedResponse.setSuccess(false);
            extendedResponse.setMessage(ce.getLocalizedMessage());
            extendedResponse.setDetails(ce.getDetails());
            SdkConfig.debugMode = false;
            SdkConfig.lastUpdate = System.currentTimeMillis();

            handler.post(new Runnable() {
                @Override
                public void run(){
                    callback.onResult(extendedResponse);
                }
            });
        }
        catch (Exception e){
            // The stack trace goes both to the log and, below, into the result's details string.
            e.printStackTrace();
            Handler handler = new Handler(Looper.getMainLooper());
            final ContactInfo extendedResponse = new ContactInfo();
            extendedResponse.setSuccess(false);
            extendedResponse.setMessage(e.getLocalizedMessage());

            SdkConfig.debugMode = false;
            SdkConfig.lastUpdate = System.currentTimeMillis();

            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            extendedResponse.setDetails(sw.toString());
            handler.post(new Runnable() {
                @Override
                public void run(){
                    callback.onResult(extendedResponse);
                }
            });
        }
    }

    /**
     * Initializes SdkConfig on every call, then creates and configures the instance once. The
     * networkClient argument is not read here.
     */
    public static MSWisepadController getInstance(Context context, GATEWAY_ENVIRONMENT env, NETWORK_SOURCE ns, NetworkClient networkClient) {
        try {
            // Runs before the null check, so SdkConfig.init is repeated with the given Context on
            // every call, not only the first.
            SdkConfig.getInstance().init(context);
            // The env and ns arguments take effect only on this first creation. Later calls with
            // other values leave the endpoints and network source as they were; use
            // setNetworkSource to change the source afterwards.
            if (instance == null) {
                instance = new MSWisepadController();
                setNetworkSource(ns);
                SdkPreferences.configureEndpoints(env);
            }
            // Replaced on each call, so a later getInstance from another component changes the
            // Context every later request uses.
            instance.context = context;
        }
        catch(Exception e) {
            // Failures are reported and swallowed. If init threw on the very first call, no
            // instance was created and null is returned.
            ErrorReporter.report("com.mivanor.wisepad.sdk", e, true, true);
        }
        return instance;
    }

    public static void setDebugLevel(int level) {
    }

    public void cleanup() {
    }

    public void attachContext(Context context) {
    }

    public static void setNetworkSource(NETWORK_SOURCE source) {
        // Static and read at each request's call time, so it changes the transport for all later
        // requests from every caller.
        MSWisepadController.networkSource = source;
    }




    /**
     * Passed to SdkPreferences.configureEndpoints only when getInstance creates the instance.
     */
    public enum GATEWAY_ENVIRONMENT{
        LABS,
        PRODUCTION
    }

    /**
     * Starts an authorization without checking the busy gate. It sets the flag and stamp
     * unconditionally, so a gated sale started within 2000 ms afterwards is refused. Unlike most
     * requests, it does not pass the network source.
     */
    public void requestAuthorization(final String merchantToken, final String terminalId, final String deviceId, final String merchantReferenceNumber, final PaymentCallback listener) {
        try{
            synchronized (this) {
                SdkConfig.debugMode = true;
                SdkConfig.lastUpdate = System.currentTimeMillis();
                AuthorizationProcessor authorizationProcessor = new AuthorizationProcessor(context, listener);
                authorizationProcessor.execute(merchantToken, terminalId, deviceId, merchantReferenceNumber);
            }

        }
        catch(ServiceException ce){
            // Only message and details are copied; failure clears the flag and restamps the time
            // before posting the result.
            Handler handler = new Handler(Looper.getMainLooper());
            final AuthorizationResult authorizationResult = new AuthorizationResult();
            authorizationResult.setSuccess(false);
            authorizationResult.setMessage(ce.getLocalizedMessage());
            authorizationResult.setDetails(ce.getDetails());

            SdkConfig.debugMode = false;
            SdkConfig.lastUpdate = System.currentTimeMillis();

            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onResult(authorizationResult);
                }
            });
        }
        catch (Exception e){
            // The stack trace is logged and also stored as the details of the posted
            // AuthorizationResult.
            e.printStackTrace();
            Handler handler = new Handler(Looper.getMainLooper());
            final AuthorizationResult authorizationResult = new AuthorizationResult();
            authorizationResult.setSuccess(false);
            authorizationResult.setMessage(e.getLocalizedMessage());

            SdkConfig.debugMode = false;
            SdkConfig.lastUpdate = System.currentTimeMillis();

            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            authorizationResult.setDetails(sw.toString());
            handler.post(new Runnable() {
                @Override
                public void run(){
                    listener.onResult(authorizationResult);
                }
            });
        }
    }

    /**
     * Routes to processSignedRequest with computeXSC true, so the request goes through
     * SaleProcessor.executeSaleExtended with the mail and pin included.
     */
    public void processDefaultSale(final String merchantToken, final String merchantReferenceNumber, final String invoiceNumber, final String orderNumber, final String orderTitle, final String orderDetails, final String mobileNumber, final String customerMail, final String transactionPin, final String contactFirstName, final String contactLastName, final String orderAddress, final String orderCity, final String orderRegion, final String countryCode, final String editable1, final String editable2, final String editable3, final String editable4, final String editable5, final PaymentCallback callback){
        this.processSignedRequest(merchantToken, merchantReferenceNumber, invoiceNumber, orderNumber, orderTitle, orderDetails, mobileNumber, true, customerMail, transactionPin, contactFirstName, contactLastName, orderAddress, orderCity, orderRegion, countryCode, editable1, editable2, editable3, editable4, editable5, callback);
    }

    /**
     * Card sale with no signature, no proposal, an empty proposal number and no billing. editable5
     * to editable7 are sent empty.
     */
    public void processCardSale(final String merchantToken, final String merchantReferenceNumber, final String invoiceNumber, final String orderNumber, final String orderTitle, final String orderDetails, final String mobileNumber, final String customerMail, final boolean needSaleReceipt, final boolean needAuthReceipt, final String transactionPin, final double subTotal, final double tipAmount, final String contactFirstName, final String contactLastName, final String orderAddress, final String orderCity, final String orderRegion, final String countryCode, final String editable1, final String editable2, final String editable3, final String editable4, final PaymentCallback callback){
        this.executeSale(merchantToken, merchantReferenceNumber, invoiceNumber, orderNumber, orderTitle, orderDetails, mobileNumber, customerMail, needSaleReceipt, needAuthReceipt, transactionPin, subTotal, tipAmount, false, false, "", false, contactFirstName, contactLastName, orderAddress, orderCity, orderRegion, countryCode, editable1, editable2, editable3, editable4, "", "", "", callback);
    }

    /**
     * Same fixed flags as processCardSale, but forwards editable5; only editable6 and editable7
     * stay empty.
     */
    public void processCardSaleExtended(final String merchantToken, final String merchantReferenceNumber, final String invoiceNumber, final String orderNumber, final String orderTitle, final String orderDetails, final String mobileNumber, final String customerMail, final boolean needSaleReceipt, final boolean needAuthReceipt, final String transactionPin, final double subTotal, final double tipAmount, final String contactFirstName, final String contactLastName, final String orderAddress, final String orderCity, final String orderRegion, final String countryCode, final String editable1, final String editable2, final String editable3, final String editable4, final String editable5, final PaymentCallback callback){
        this.executeSale(merchantToken, merchantReferenceNumber, invoiceNumber, orderNumber, orderTitle, orderDetails, mobileNumber, customerMail, needSaleReceipt, needAuthReceipt, transactionPin, subTotal, tipAmount, false, false, "",false, contactFirstName, contactLastName, orderAddress, orderCity, orderRegion, countryCode, editable1, editable2, editable3, editable4, editable5, "", "", callback);
    }

    /**
     * Amounts are fixed at 0.00 and needBilling is true, with editable5 and editable6 forwarded.
     * The path still goes through executeSale's card-scheme and pending-sale choice.
     */
    public void processCashSaleWithCheck(final String merchantToken, final String merchantReferenceNumber, final String invoiceNumber, final String orderNumber, final String orderTitle, final String orderDetails, final String mobileNumber, final String customerMail, final boolean needSaleReceipt, final boolean needAuthReceipt, final String transactionPin, final String contactFirstName, final String contactLastName, final String orderAddress, final String orderCity, final String orderRegion, final String countryCode, final String editable1, final String editable2, final String editable3, final String editable4, final String editable5, final String editable6, final PaymentCallback callback){
        this.executeSale(merchantToken, merchantReferenceNumber, invoiceNumber, orderNumber, orderTitle, orderDetails, mobileNumber, customerMail, needSaleReceipt, needAuthReceipt, transactionPin, 0.00D, 0.00D, false, false, "", true, contactFirstName, contactLastName, orderAddress, orderCity, orderRegion, countryCode, editable1, editable2, editable3, editable4, editable5, editable6, "", callback);
    }

    /**
     * Amounts are fixed at 0.00 and needSignature is true; every other flag is false and editable5
     * to editable7 are empty.
     */
    public void processCashSale(final String merchantToken, final String merchantReferenceNumber, final String invoiceNumber, final String orderNumber, final String orderTitle, final String orderDetails, final String mobileNumber, final String customerMail, final boolean needSaleReceipt, final boolean needAuthReceipt, final String transactionPin, final String contactFirstName, final String contactLastName, final String orderAddress, final String orderCity, final String orderRegion, final String countryCode, final String editable1, final String editable2, final String editable3, final String editable4, final PaymentCallback callback){
        this.executeSale(merchantToken, merchantReferenceNumber, invoiceNumber, orderNumber, orderTitle, orderDetails, mobileNumber, customerMail, needSaleReceipt, needAuthReceipt, transactionPin, 0.00D, 0.00D, true, false, "", false, contactFirstName, contactLastName, orderAddress, orderCity, orderRegion, countryCode, editable1, editable2, editable3, editable4, "", "", "", callback);
    }

    /**
     * Amounts are fixed at 0.00; propAttached is true and the caller's propNumber is forwarded.
     */
    public void processSaleWithPin(final String merchantToken, final String merchantReferenceNumber, final String invoiceNumber, final String orderNumber, final String orderTitle, final String orderDetails, final String mobileNumber, final String customerMail, final boolean needSaleReceipt, final boolean needAuthReceipt, final String transactionPin, final String propNumber, final String contactFirstName, final String contactLastName, final String orderAddress, final String orderCity, final String orderRegion, final String countryCode, final String editable1, final String editable2, final String editable3, final String editable4, final PaymentCallback callback){
        this.executeSale(merchantToken, merchantReferenceNumber, invoiceNumber, orderNumber, orderTitle, orderDetails, mobileNumber, customerMail, needSaleReceipt, needAuthReceipt, transactionPin, 0.00D, 0.00D, false, true, propNumber, false, contactFirstName, contactLastName, orderAddress, orderCity, orderRegion, countryCode, editable1, editable2, editable3, editable4, "", "", "", callback);
    }

    /**
     * computeXSC is false, so SaleProcessor.executeSale runs. The empty customerMail and pin
     * passed here are not used on that branch.
     */
    public void processSaleWithoutCheck(final String merchantToken, final String merchantReferenceNumber, final String invoiceNumber, final String orderNumber, final String orderTitle, final String orderDetails, final String mobileNumber, final String contactFirstName, final String contactLastName, final String orderAddress, final String orderCity, final String orderRegion, final String countryCode, final String editable1, final String editable2, final String editable3, final String editable4, final String editable5, final PaymentCallback callback){
        this.processSignedRequest(merchantToken, merchantReferenceNumber, invoiceNumber, orderNumber, orderTitle, orderDetails, mobileNumber, false, "", "", contactFirstName, contactLastName, orderAddress, orderCity, orderRegion, countryCode, editable1, editable2, editable3, editable4, editable5, callback);
    }

    /**
     * Neither checks nor sets the busy gate, yet its catch blocks clear the flag and restamp the
     * time. contactInfo and receipt must be non-null; a null one throws before the processor runs
     * and is reported through the generic catch.
     */
    public void submitCashSaleSignature(final String referenceNumber, final String merchantToken, final ContactInfo contactInfo, final CashSaleReceiptView receipt, final PaymentCallback callback){
        try{
            synchronized (this) {
                    CashSaleSignatureProcessor cashSaleSignatureProcessor = new CashSaleSignatureProcessor(context, callback);
                    // The first and last names come from contactInfo, and the signature data comes
                    // from the receipt view at the moment of this call.
                    cashSaleSignatureProcessor.execute(referenceNumber, merchantToken, contactInfo.getFirstName(), contactInfo.getLastName(), receipt.getCashSaleSignatureData(), networkSource);
            }
        }
        catch(ServiceException ce){
            Handler handler = new Handler(Looper.getMainLooper());
            // Only message and details are set on the failed SerializableStatus.
            final SerializableStatus extendedResponse = new SerializableStatus();
            extendedResponse.setSuccess(false);
            extendedResponse.setMessage(ce.getLocalizedMessage());
            extendedResponse.setDetails(ce.getDetails());
            SdkConfig.debugMode = false;
            SdkConfig.lastUpdate = System.currentTimeMillis();

            handler.post(new Runnable() {
                @Override
                public void run(){
                    callback.onResult(extendedResponse);
                }
            });
        }
        catch (Exception e){
            // Same failure shape as above, with the stack trace as details.
            e.printStackTrace();
            Handler handler = new Handler(Looper.getMainLooper());
            final SerializableStatus extendedResponse = new SerializableStatus();
            extendedResponse.setSuccess(false);
            extendedResponse.setMessage(e.getLocalizedMessage());

            SdkConfig.debugMode = false;
            SdkConfig.lastUpdate = System.currentTimeMillis();

            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            extendedResponse.setDetails(sw.toString());

            handler.post(new Runnable() {
                @Override
                public void run(){
                    callback.onResult(extendedResponse);
                }
            });
        }
    }

    /**
     * Sends a card sale signature using fields copied from the sale's extended details. Both this
     * method's merchantToken and the details' own getMerchantToken value are passed, in that
     * order. A null details or receipt object throws before execute and ends in the generic catch.
     */
    public void submitCardSaleSignature(final String referenceNumber, final String merchantToken, final ExtendedTransactionDetails extendedTransactionDetails, final CardSaleReceiptView receipt, final PaymentCallback callback){
        try{
            synchronized (this) {
                    CardSaleSignatureProcessor cardSaleSignatureProcessor = new CardSaleSignatureProcessor(context, callback);
                    cardSaleSignatureProcessor.execute(referenceNumber, merchantToken, extendedTransactionDetails.getCardNumber(), extendedTransactionDetails.getMerchantToken(), extendedTransactionDetails.getMerchantCountry(), extendedTransactionDetails.getCardHolder(), extendedTransactionDetails.getCardScheme(), extendedTransactionDetails.getTerminalId(), extendedTransactionDetails.getInvoiceNo(), receipt.getCardSaleSignatureData(), networkSource);
            }
        }
        catch(ServiceException ce){
            Handler handler = new Handler(Looper.getMainLooper());
            // The failure result type here is SerializableResponse, not the SerializableStatus of
            // the cash path.
            final SerializableResponse extendedResponse = new SerializableResponse();
            extendedResponse.setSuccess(false);
            extendedResponse.setMessage(ce.getLocalizedMessage());
            extendedResponse.setDetails(ce.getDetails());
            SdkConfig.debugMode = false;
            SdkConfig.lastUpdate = System.currentTimeMillis();

            handler.post(new Runnable() {
                @Override
                public void run(){
                    callback.onResult(extendedResponse);
                }
            });
        }
        catch (Exception e){
            // Stack trace goes to the log and into the result details.
            e.printStackTrace();
            Handler handler = new Handler(Looper.getMainLooper());
            final SerializableResponse extendedResponse = new SerializableResponse();
            extendedResponse.setSuccess(false);
            extendedResponse.setMessage(e.getLocalizedMessage());

            SdkConfig.debugMode = false;
            SdkConfig.lastUpdate = System.currentTimeMillis();

            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            extendedResponse.setDetails(sw.toString());

            handler.post(new Runnable() {
                @Override
                public void run(){
                    callback.onResult(extendedResponse);
                }
            });
        }
    }


    /** getInstance under the short name the app calls. */
    public static MSWisepadController l(Context context, GATEWAY_ENVIRONMENT env, NETWORK_SOURCE ns, NetworkClient networkClient) {
        // Inherits getInstance's rules: SdkConfig is initialized on every call, while env and ns
        // are used only when the instance is first created.
        return getInstance(context, env, ns, networkClient);
    }

    /** Resends a card sale's receipt to the customer; the answer (an s) goes to the listener. */
    public void u(String referenceId, String sessionToken, String amount, String lastFourDigits, String stan, a_2 listener) {
        // sendFollowUp reads the trailing strings as name, value pairs. Here five pairs (ten
        // strings) go to the resendreceipt operation.
        sendFollowUp(listener, s.class, "resendreceipt", "refid", referenceId, "sessiontoken", sessionToken,
                "amount", amount, "last4digits", lastFourDigits, "stan", stan);
    }

    /**
     * Asks, as the merchant user (id, password, merchant id), the status of the sale with the given
     * receipt number; the answer (an l) goes to the listener.
     */
    public void B(String userId, String password, String merchantId, String receiptNo, a_2 listener) {
        // Four name, value pairs for the transactionstatus operation, including the password under
        // the field name password.
        sendFollowUp(listener, l.class, "transactionstatus", "userid", userId, "password", password,
                "mid", merchantId, "receiptno", receiptNo);
    }

    /** Voids the card sale of the given day (yyyy-MM-dd), amount, card, STAN and voucher; the answer (a u) goes to the listener. */
    public void w(String referenceId, String sessionToken, String date, String amount, String lastFourDigits, String stan,
                  String voucherNo, String notes, a_2 listener) {
        // Eight name, value pairs. The voucher number is sent under the field name invoiceno, and
        // the date string is passed on unchanged as trxdate.
        sendFollowUp(listener, u.class, "void", "refid", referenceId, "sessiontoken", sessionToken, "trxdate", date,
                "amount", amount, "last4digits", lastFourDigits, "stan", stan, "invoiceno", voucherNo, "notes", notes);
    }

    /**
     * Builds one GatewayRequest for the operation and response type and sends the name, value
     * fields over the current network source. The response is cast to p and given to the
     * listener's a method. It never touches the busy gate, so these calls neither wait for nor
     * block a sale.
     */
    private void sendFollowUp(final a_2 listener, Class<? extends p> type, String operation, String... fields) {
        try {
            // Only exceptions thrown while building or sending synchronously reach the catch
            // below. What happens after send returns is up to GatewayRequest.
            new GatewayRequest(context, response -> listener.a((p) response), type, operation).send(networkSource, fields);
        }
        catch (Exception e) {
            final p response;
            try {
                // Builds an empty response of the requested type through its no-argument
                // constructor, so the listener gets the type it asked for. A type without an
                // accessible no-argument constructor makes this throw IllegalStateException to the
                // caller.
                response = type.newInstance();
            } catch (Exception impossible) {
                throw new IllegalStateException(impossible);
            }
            response.setSuccess(false);
            response.setMessage(e.getLocalizedMessage());
            // The same localized message is stored both as the message and as the error message.
            response.setErrorMessage(e.getLocalizedMessage());
            // Posted to the main looper, so the failure reaches the listener on the UI thread even
            // if the caller was on another thread.
            new Handler(Looper.getMainLooper()).post(() -> listener.a(response));
        }
    }

    /**
     * Starts a void without the busy gate. An empty string and TRX_VOID are passed after the
     * invoice number. On failure only debugMode is cleared; lastUpdate is left as it was.
     */
    public void requestVoid(final String merchantToken, final String terminalId, final String deviceId, final String merchantReferenceNumber, final  String invoiceNumber, final PaymentCallback listener) {
        try{
            synchronized (this) {
                VoidProcessor voidProcessor = new VoidProcessor(context, listener);
                voidProcessor.execute(merchantToken, terminalId, deviceId, merchantReferenceNumber, invoiceNumber, "", networkSource, VoidProcessor.OperationType.TRX_VOID);
            }

        }
        catch(ServiceException ce){
            // Message and details come from the ServiceException; the result goes to the listener
            // on the main thread.
            Handler handler = new Handler(Looper.getMainLooper());
            final VoidResult voidResult = new VoidResult();
            voidResult.setSuccess(false);
            SdkConfig.debugMode = false;
            voidResult.setMessage(ce.getLocalizedMessage());
            voidResult.setDetails(ce.getDetails());

            handler.post(new Runnable() {
                @Override
                public void run(){
                    listener.onResult(voidResult);
                }
            });
        }
        catch (Exception e){
            // Stack trace becomes the details of the posted VoidResult.
            e.printStackTrace();
            Handler handler = new Handler(Looper.getMainLooper());
            final VoidResult voidResult = new VoidResult();
            voidResult.setSuccess(false);
            SdkConfig.debugMode = false;
            voidResult.setMessage(e.getLocalizedMessage());

            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            voidResult.setDetails(sw.toString());
            handler.post(new Runnable() {
                @Override
                public void run(){
                    listener.onResult(voidResult);
                }
            });
        }
    }

    /**
     * Reversal follows the void pattern: no gate check, and failure clears debugMode without
     * restamping lastUpdate.
     */
    public void requestReversal(final String merchantToken, final String terminalId, final String deviceId, final String merchantReferenceNumber, final PaymentCallback listener) {
        try{
            synchronized (this) {
                ReversalProcessor reversalProcessor = new ReversalProcessor(context, listener);
                reversalProcessor.execute(merchantToken, terminalId, deviceId, merchantReferenceNumber, networkSource);
            }

        }
        catch(ServiceException ce){
            // Only message and details are copied into the failed ReversalResult.
            Handler handler = new Handler(Looper.getMainLooper());
            final ReversalResult reversalResult = new ReversalResult();
            reversalResult.setSuccess(false);
            SdkConfig.debugMode = false;
            reversalResult.setMessage(ce.getLocalizedMessage());
            reversalResult.setDetails(ce.getDetails());

            handler.post(new Runnable() {
                @Override
                public void run(){
                    listener.onResult(reversalResult);
                }
            });
        }
        catch (Exception e){
            // Generic failures carry the stack trace as details.
            e.printStackTrace();
            Handler handler = new Handler(Looper.getMainLooper());
            final ReversalResult reversalResult = new ReversalResult();
            reversalResult.setSuccess(false);
            SdkConfig.debugMode = false;
            reversalResult.setMessage(e.getLocalizedMessage());

            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            reversalResult.setDetails(sw.toString());
            handler.post(new Runnable() {
                @Override
                public void run(){
                    listener.onResult(reversalResult);
                }
            });
        }
    }

    /**
     * Cancel passes the order number, title and pin, with an empty string before the pin and
     * CancelProcessor.OperationType.TRX_VOID as the mode. Unlike void and reversal, its failures
     * restamp lastUpdate as well.
     */
    public void requestCancel(final String merchantToken, final String terminalId, final String deviceId, final String merchantReferenceNumber, final  String invoiceNumber, final String orderNumber,final String orderTitle, final String transactionPin,final PaymentCallback listener) {
        try{
            synchronized (this) {
                CancelProcessor cancelProcessor = new CancelProcessor(context, listener);
                cancelProcessor.execute(merchantToken, terminalId, deviceId, merchantReferenceNumber, invoiceNumber, orderNumber, orderTitle, "", transactionPin, networkSource, CancelProcessor.OperationType.TRX_VOID);
            }

        }
        catch(ServiceException ce){
            // A ServiceException yields a failed CancelResult with message and details.
            Handler handler = new Handler(Looper.getMainLooper());
            final CancelResult cancelResult = new CancelResult();
            cancelResult.setSuccess(false);
            cancelResult.setMessage(ce.getLocalizedMessage());
            cancelResult.setDetails(ce.getDetails());
            SdkConfig.debugMode = false;
            SdkConfig.lastUpdate = System.currentTimeMillis();
            handler.post(new Runnable() {
                @Override
                public void run(){
                    listener.onResult(cancelResult);
                }
            });
        }
        catch (Exception e){
            // The generic failure result carries the stack trace as details.
            e.printStackTrace();
            Handler handler = new Handler(Looper.getMainLooper());
            final VoidResult voidResult = new VoidResult();
            voidResult.setSuccess(false);
            voidResult.setMessage(e.getLocalizedMessage());
            SdkConfig.debugMode = false;
            SdkConfig.lastUpdate = System.currentTimeMillis();

            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            voidResult.setDetails(sw.toString());
            handler.post(new Runnable() {
                @Override
                public void run(){
                    listener.onResult(voidResult);
                }
            });
        }
    }

    /**
     * Capture follows the void pattern, with the network source passed and no gate check.
     */
    public void requestCapture(final String merchantToken, final String terminalId, final String deviceId, final String merchantReferenceNumber,final  String invoiceNumber, final PaymentCallback listener) {

        try{
            synchronized (this) {

                CaptureProcessor captureProcessor = new CaptureProcessor(context, listener);
                captureProcessor.execute(merchantToken, terminalId, deviceId, merchantReferenceNumber, invoiceNumber, networkSource);

            }

        }
        catch(ServiceException ce){
            // Failure clears debugMode but leaves lastUpdate unchanged.
            Handler handler = new Handler(Looper.getMainLooper());
            final CaptureResult captureResult = new CaptureResult();
            captureResult.setSuccess(false);
            SdkConfig.debugMode = false;
            captureResult.setMessage(ce.getLocalizedMessage());
            captureResult.setDetails(ce.getDetails());

            handler .post(new Runnable() {
                @Override
                public void run(){
                    listener.onResult(captureResult);
                }
            });
        }
        catch (Exception e){
            // Stack trace is logged and stored as the CaptureResult details.
            e.printStackTrace();
            Handler handler = new Handler(Looper.getMainLooper());
            final CaptureResult captureResult = new CaptureResult();
            captureResult.setSuccess(false);
            SdkConfig.debugMode = false;
            captureResult.setMessage(e.getLocalizedMessage());

            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            captureResult.setDetails(sw.toString());
            handler.post(new Runnable() {
                @Override
                public void run(){
                    listener.onResult(captureResult);
                }
            });
        }
    }



    /**
     * Starts a PaymentTransaction. startTransaction takes the reference, invoice and device id
     * before the token and terminal id, unlike this method's own parameter order, so keep the
     * mapping when editing. One catch handles every exception type.
     */
    public void requestSettlement(final String merchantToken, final String terminalId, final String deviceId, final String merchantReferenceNumber, final String invoiceNumber, final String orderNumber, final String orderTitle, final String orderDetails, final String transactionPin, final String contactFirstName, final String contactLastName, final String orderAddress, final String orderCity, final String orderRegion, final String countryCode, final String editable1, final String editable2, final String editable3, final PaymentCallback listener) {
        try{
            synchronized (this) {
                PaymentTransaction paymentTransaction = new PaymentTransaction(context, listener);
                // The argument order here must match startTransaction's signature, not the order
                // of this method's parameters.
                paymentTransaction.startTransaction(merchantReferenceNumber, invoiceNumber, deviceId, merchantToken, terminalId, orderNumber, orderTitle, orderDetails, transactionPin, contactFirstName, contactLastName, orderAddress, orderCity, orderRegion, countryCode, editable1, editable2, editable3, networkSource);
            }

        }
        catch(Exception ce){
            ce.printStackTrace();
            // Every failure is reported the same way: message plus stack trace, with debugMode
            // cleared and lastUpdate left unchanged.
            Handler handler = new Handler(Looper.getMainLooper());
            final PaymentResult paymentResult = new PaymentResult();
            paymentResult.setSuccess(false);
            SdkConfig.debugMode = false;
            paymentResult.setMessage(ce.getLocalizedMessage());
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            ce.printStackTrace(pw);
            paymentResult.setDetails(sw.toString());

            handler.post(new Runnable() {
                @Override
                public void run(){
                    listener.onResult(paymentResult);
                }
            });
        }
    }

    /**
     * Login neither reads nor changes the busy gate, even on failure, so it can run alongside a
     * sale.
     */
    public void requestLogin(final String userName, final String password, final PaymentCallback callback){

        try {
            synchronized (this) {
                LoginProcessor loginProcessor = new LoginProcessor(context, callback);
                // Username, password and the current network source are passed straight to
                // LoginProcessor.
                loginProcessor.execute(userName, password, networkSource);
            }
        }
        catch(ServiceException se){
            // Only message and details are copied for a ServiceException.
            Handler handler = new Handler(Looper.getMainLooper());
            final LoginResult loginResult = new LoginResult();
            loginResult.setSuccess(false);
            loginResult.setMessage(se.getLocalizedMessage());
            loginResult.setDetails(se.getDetails());
            handler.post(new Runnable() {
                @Override
                public void run(){
                    callback.onResult(loginResult);
                }
            });
        }
        catch(Exception e){
            // Generic failures get the stack trace as details.
            e.printStackTrace();
            Handler handler = new Handler(Looper.getMainLooper());
            final LoginResult loginResult = new LoginResult();
            loginResult.setSuccess(false);
            loginResult.setMessage(e.getLocalizedMessage());
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            loginResult.setDetails(sw.toString());
            handler.post(new Runnable() {
                @Override
                public void run(){
                    callback.onResult(loginResult);
                }
            });
        }
    }

    /**
     * Status query under the same busy gate as sales. Unlike executeSale, its refusal branches do
     * post the built result to the callback when reportErrors is true.
     */
    public void requestTransactionStatus(final String merchantToken, final String merchantReferenceNumber, final PaymentCallback callback){
        try {
            synchronized (this) {
                // Any gated request still marked in flight, card or cash sale included, holds this
                // query back.
                if (SdkConfig.debugMode) {
                    if(reportErrors){
                        Handler handler = new Handler(Looper.getMainLooper());
                        final TransactionRequest transactionRequest = new TransactionRequest();
                        transactionRequest.setSuccess(false);
                        transactionRequest.setMessage(WisepadUtils.getErrorMessage(context, 20006));
                        transactionRequest.setDetails("");
                        transactionRequest.setErrorText(WisepadUtils.getErrorMessage(context, 20001));
                        transactionRequest.setErrorCode(105);
                        SdkConfig.debugMode = false;
                        SdkConfig.lastUpdate = System.currentTimeMillis();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The refusal result goes to the same callback that would have
                                // received the status.
                                callback.onResult(transactionRequest);
                            }
                        });
                    }
                }
                else{
                    // Same 2000 ms window, measured from the shared lastUpdate stamp.
                    if(  System .currentTimeMillis() - SdkConfig.lastUpdate  < 2000 ){
                        if(reportErrors){
                            Handler handler = new Handler(Looper.getMainLooper());
                            final TransactionRequest transactionRequest = new TransactionRequest();
                            transactionRequest.setSuccess(false);
                            transactionRequest.setMessage(WisepadUtils.getErrorMessage(context, 20006));
                            transactionRequest.setDetails("");
                            transactionRequest.setErrorText(WisepadUtils.getErrorMessage(context, 20001));
                            transactionRequest.setErrorCode(105);
                            SdkConfig.debugMode = false;
                            SdkConfig.lastUpdate = System.currentTimeMillis();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResult(transactionRequest);
                                }
                            });
                        }
                    }
                    else{
                        // Here the stamp is taken before the flag is set, the reverse of the sale
                        // paths. Both happen inside the lock, so other callers on this instance
                        // see them together.
                        SdkConfig.lastUpdate = System.currentTimeMillis();
                        SdkConfig.debugMode = true;
                        LoginClient loginClient = new LoginClient(context, callback);
                        // The status request goes through LoginClient.sendRequest with an empty
                        // string and false as its third and fourth arguments.
                        loginClient.sendRequest(merchantToken, merchantReferenceNumber, "", false, networkSource);
                    }
                }
            }


        }
        catch(SdkException de){
            // An SdkException contributes message, details, error text and code, and the gate is
            // released before posting.
            Handler handler = new Handler(Looper.getMainLooper());

            final TransactionRequest transactionRequest = new TransactionRequest();
            transactionRequest.setSuccess(false);
            transactionRequest.setMessage(de.getLocalizedMessage());
            transactionRequest.setDetails(de.getDetails());
            transactionRequest.setErrorText(de.getErrorText());
            transactionRequest.setErrorCode(de.getErrorCode());
            SdkConfig.debugMode = false;
            SdkConfig.lastUpdate = System.currentTimeMillis();

            handler.post(new Runnable() {
                @Override
                public void run(){
                    callback.onResult(transactionRequest);
                }
            });
        }
        catch(ServiceException ce){
            // Same copy for a ServiceException, with error text and code included.
            Handler handler = new Handler(Looper.getMainLooper());
            final TransactionRequest handlerReponse = new TransactionRequest();
            handlerReponse.setSuccess(false);
            handlerReponse.setMessage(ce.getLocalizedMessage());
            handlerReponse.setDetails(ce.getDetails());
            handlerReponse.setErrorText(ce.getErrorText());
            handlerReponse.setErrorCode(ce.getErrorCode());
            SdkConfig.debugMode = false;
            SdkConfig.lastUpdate = System.currentTimeMillis();

            handler.post(new Runnable() {
                @Override
                public void run(){
                    callback.onResult(handlerReponse);
                }
            });
        }
        catch(Exception e){
            // Unexpected exceptions produce a TransactionRequest with the stack trace as details
            // and no error code.
            e.printStackTrace();
            Handler handler = new Handler(Looper.getMainLooper());

            final TransactionRequest handlerReponse = new TransactionRequest();
            handlerReponse.setSuccess(false);
            handlerReponse.setMessage(e.getLocalizedMessage());
            SdkConfig.debugMode = false;
            SdkConfig.lastUpdate = System.currentTimeMillis();


            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            handlerReponse.setDetails(sw.toString());

            handler.post(new Runnable() {
                @Override
                public void run(){
                    callback.onResult(handlerReponse);
                }
            });

        }
    }

    /**
     * Device report sets the busy flag and stamp unconditionally, like requestAuthorization, so
     * gated requests started within 2000 ms afterwards are refused.
     */
    public void requestDeviceReport(final String merchantToken, final String terminalId, final String deviceId, final String merchantReferenceNumber, final PaymentCallback callback){
        try {
            synchronized (this) {
                SdkConfig.debugMode = true;
                SdkConfig.lastUpdate = System.currentTimeMillis();
                DeviceReportClient deviceReportClient = new DeviceReportClient(context, callback);
                // Unlike requestAuthorization, this passes the current network source.
                deviceReportClient.execute(merchantToken, terminalId, deviceId, merchantReferenceNumber, networkSource);

            }


        }
        catch(ServiceException ce){
            // Failure clears the flag and restamps the time before posting a DeviceReportResult.
            Handler handler = new Handler(Looper.getMainLooper());
            final DeviceReportResult deviceReportResult = new DeviceReportResult();
            deviceReportResult.setSuccess(false);
            deviceReportResult.setMessage(ce.getLocalizedMessage());
            deviceReportResult.setDetails(ce.getDetails());
            SdkConfig.debugMode = false;
            SdkConfig.lastUpdate = System.currentTimeMillis();

            handler.post(new Runnable() {
                @Override
                public void run(){
                    callback.onResult(deviceReportResult);
                }
            });
        }
        catch(Exception e){
            // The stack trace becomes the details of the failed report result.
            e.printStackTrace();
            Handler handler = new Handler(Looper.getMainLooper());

            final DeviceReportResult deviceReportResult = new DeviceReportResult();
            deviceReportResult.setSuccess(false);
            deviceReportResult.setMessage(e.getLocalizedMessage());
            SdkConfig.debugMode = false;
            SdkConfig.lastUpdate = System.currentTimeMillis();


            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            deviceReportResult.setDetails(sw.toString());

            handler.post(new Runnable() {
                @Override
                public void run(){
                    callback.onResult(deviceReportResult);
                }
            });
        }
    }



    /**
     * Starts a pre-authorization through PreAuthTransaction. deviceId comes before terminalId
     * here, unlike the other request methods, and all the schedule fields go through unchanged.
     * The network source is not passed.
     */
    public void requestPreAuthorization(final String merchantToken, final String deviceId, final String terminalId, final String merchantReferenceNumber, final String invoiceNumber, final String orderNumber, final String orderTitle, final String orderMessage, final String scheduleName, final String initialFxCode, final String scheduleAmount, final String initialAmount, final String startDate, final String endDate, final String endAfter, final String scheduledType, final int scheduledFrequency, final int scheduledCount, final PaymentCallback listener) {
        try{
            synchronized (this) {
                PreAuthTransaction preAuthTransaction = new PreAuthTransaction(context, listener);
                // Arguments keep this method's parameter order, so callers must supply deviceId
                // before terminalId.
                preAuthTransaction.startPreAuth(merchantToken, deviceId, terminalId, merchantReferenceNumber, invoiceNumber, orderNumber, orderTitle, orderMessage, scheduleName, initialFxCode, scheduleAmount, initialAmount, startDate, endDate, endAfter, scheduledType, scheduledFrequency, scheduledCount);
            }

        }
        catch(Exception ce){
            ce.printStackTrace();
            // Every failure becomes a MerchantInfo with the stack trace as details. Only debugMode
            // is cleared; lastUpdate is left as it was.
            Handler handler = new Handler(Looper.getMainLooper());
            final MerchantInfo extendedResponse = new MerchantInfo();
            extendedResponse.setSuccess(false);
            SdkConfig.debugMode = false;
            extendedResponse.setMessage(ce.getLocalizedMessage());
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            ce.printStackTrace(pw);
            extendedResponse.setDetails(sw.toString());

            handler.post(new Runnable() {
                @Override
                public void run(){
                    listener.onResult(extendedResponse);
                }
            });
        }
    }


}
