package com.peltarix.activity;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.bbpos.bbdevice.BBDeviceController;
import com.mivanor.wisepad.sdk.callback.PaymentCallback;
import com.mivanor.wisepad.sdk.data.BaseModel;
import com.mivanor.wisepad.sdk.data.ExtendedTransactionDetails;
import com.mivanor.wisepad.sdk.data.SdkConfig;
import com.mivanor.wisepad.sdk.device.MSWisepadDeviceControllerResponseListener;

import java.util.Hashtable;

/**
 * A card sale (request 1001): logs the merchant user in, connects the card reader (extra
 * mswipeDeviceId), reads the card, has the gateway authorise the amount (extras amount, mobileno,
 * receiptno, notes, usecase) through the payment SDK, and hands the issuer's answer to the card.
 * The SDK waits for the card's last word: approved, the sale stands; declined after the gateway's
 * approval, the SDK reverses it. Returns responseData, the sale (its f_2 names), as well.
 */
public class MswipeCardSaleActivity extends ReaderActivity {
    private String issuerScript;

    private final BroadcastReceiver issuerAnswer = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            issuerScript = intent.getStringExtra("issuerScript");
            if (reader != null) reader.sendOnlineProcessResult(issuerScript);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter("NOTIFICAION_sendOnlineProcessResultNotification");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(issuerAnswer, filter, RECEIVER_NOT_EXPORTED);
        else registerReceiver(issuerAnswer, filter);
        login(new Runnable() {
            @Override
            public void run() {
                connect(getIntent().getStringExtra("mswipeDeviceId"));
            }
        });
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(issuerAnswer);
        super.onDestroy();
    }

    @Override
    public void onBTConnected(BluetoothDevice device) {
        reader.checkCard(new Hashtable<String, Object>());
    }

    @Override
    public void onReturnCheckCardResult(BBDeviceController.CheckCardResult result, Hashtable<String, String> cardData) {
        if (result != BBDeviceController.CheckCardResult.INSERTED_CARD) {
            fail("no card read (" + result + ")");
            return;
        }
        // The card as the SDK's sale reads it from SdkConfig: chip card, its number, and the sale's
        // amount, customer mobile, receipt (invoice) number and notes.
        Intent in = getIntent();
        SdkConfig.setCardSchemeResult(MSWisepadDeviceControllerResponseListener.CARDSCHEMERRESULTS.ICC_CARD);
        SdkConfig.setCustomerEmail(cardData.get("maskedPAN"));
        SdkConfig.setAmount(in.getStringExtra("amount"));
        SdkConfig.setMobileNo(in.getStringExtra("mobileno"));
        SdkConfig.setReferenceNo(in.getStringExtra("receiptno"));
        SdkConfig.setInvoiceNo(in.getStringExtra("receiptno"));
        SdkConfig.setDescription(in.getStringExtra("notes"));
        Hashtable<String, Object> emv = new Hashtable<String, Object>();
        emv.put("amount", in.getStringExtra("amount"));
        reader.startEmv(emv);
    }

    @Override
    public void onRequestOnlineProcess(String tlv) {
        Intent in = getIntent();
        SdkConfig.setAuthToken(tlv);
        controller().processCardSale(login.getReferenceId(), login.getSessionToken(), in.getStringExtra("amount"), "",
                in.getStringExtra("mobileno"), in.getStringExtra("receiptno"), in.getStringExtra("notes"), "", false, true,
                "", 0.0, 0.0, "", "", "", "", "", "", in.getStringExtra("usecase"), in.getStringExtra("mswipeDeviceId"), "", "",
                new PaymentCallback() {
                    @Override
                    public void onResult(BaseModel response) {
                        ExtendedTransactionDetails sale = (ExtendedTransactionDetails) response;
                        sale.setDeviceSerial(getIntent().getStringExtra("mswipeDeviceId"));
                        Intent result = new Intent();
                        result.putExtra("responseData", sale);
                        finish(sale.getApproved(), sale.getApproved() ? "Approved" : message(sale), sale.b(), result);
                    }
                });
    }

    @Override
    public void onReturnTransactionResult(BBDeviceController.TransactionResult result) {
        // The card declined what the gateway approved: the SDK reverses the sale; otherwise it
        // delivers the gateway's answer.
        if (result != BBDeviceController.TransactionResult.APPROVED && issuerScript != null) {
            sendBroadcast(new Intent("NOTIFICAION_processAutoReversalCardSaleNotification").putExtra("aOfflineDeclineTag", result.name()));
        } else {
            sendBroadcast(new Intent("NOTIFICATION_sendMSResponseListener"));
        }
    }

    @Override
    protected void fail(String message) {
        finish(false, message, "", new Intent());
    }
}
