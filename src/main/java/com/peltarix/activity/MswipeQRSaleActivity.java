package com.peltarix.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.mivanor.wisepad.sdk.MSWisepadController;
import com.mivanor.wisepad.sdk.callback.PaymentCallback;
import com.mivanor.wisepad.sdk.data.BaseModel;
import com.mivanor.wisepad.sdk.data.PaymentResult;

/**
 * A UPI QR sale (request 1003): creates the payment-gateway transaction for the amount, mobile number
 * and receipt number of the launching intent, and returns the UPI payment request it answers:
 * qr_code (the text the QR code shows) and upi_id (the merchant's VPA in it).
 */
public class MswipeQRSaleActivity extends MswipeActivity {

    /** The sale type the gateway transaction is created for. */
    protected MSWisepadController.SaleType saleType() {
        return MSWisepadController.SaleType.qrsale;
    }

    protected void putResult(Intent result, PaymentResult payment) {
        result.putExtra("qr_code", payment.getMessage());
        result.putExtra("upi_id", Uri.parse(payment.getMessage()).getQueryParameter("pa"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        login(new Runnable() {
            @Override
            public void run() {
                Intent in = getIntent();
                controller().requestSettlement(login.getReferenceId(), login.getSessionToken(), "",
                        in.getStringExtra("amount"), in.getStringExtra("mobileno"), "", in.getStringExtra("receiptno"),
                        login.getTerminalId(), saleType().name(), in.getStringExtra("usecase"), "", "", "", "", "", "", "", "",
                        new PaymentCallback() {
                            @Override
                            public void onResult(BaseModel response) {
                                if (!response.isSuccess()) {
                                    fail(response);
                                    return;
                                }
                                Intent result = new Intent();
                                putResult(result, (PaymentResult) response);
                                finish(true, response.getMessage(), "0", result);
                            }
                        });
            }
        });
    }
}
