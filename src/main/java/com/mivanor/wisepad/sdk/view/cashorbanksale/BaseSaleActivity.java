package com.mivanor.wisepad.sdk.view.cashorbanksale;

import android.app.Activity;
import android.content.Intent;

import com.mivanor.wisepad.sdk.MSWisepadController;
import com.mivanor.wisepad.sdk.callback.PaymentCallback;
import com.mivanor.wisepad.sdk.data.BaseModel;
import com.mivanor.wisepad.sdk.data.ParcelablePaymentInfo;
import com.mivanor.wisepad.sdk.data.SdkConfig;

/**
 * Records a sale not paid by card, in the session of the last login or sale (SdkConfig), and
 * returns its outcome: RESULT_OK with status true, or status false with errMsg; statusMessage
 * either way.
 */
public class BaseSaleActivity extends Activity {
    protected boolean mIsBankSale = false;
    protected ParcelablePaymentInfo mPaymentInfo = new ParcelablePaymentInfo();

    private MSWisepadController controller() {
        return MSWisepadController.getInstance(this, SdkConfig.environment, MSWisepadController.NETWORK_SOURCE.WIFI, null);
    }

    /** A cash sale: amount, customer's mail and mobile number, notes and receipt number. */
    protected void processCashSale() {
        controller().processSaleWithoutCheck(SdkConfig.referenceId, SdkConfig.sessionToken, mPaymentInfo.orderId,
                mPaymentInfo.amount, mPaymentInfo.merchantId, mPaymentInfo.terminalId, mPaymentInfo.customerId,
                "", "", "", "", "", "", "cash", "", "", "", "", onResult);
    }

    /** A bank (cheque) sale: a cash sale's fields with the cheque's number and date. */
    protected void processBankSale() {
        controller().processDefaultSale(SdkConfig.referenceId, SdkConfig.sessionToken, mPaymentInfo.orderId,
                mPaymentInfo.amount, mPaymentInfo.merchantId, mPaymentInfo.terminalId, mPaymentInfo.customerId,
                mPaymentInfo.merchantId, "", "", "", "", "", "", "", "bank", mPaymentInfo.rrn, mPaymentInfo.emiTenure,
                "", "", onResult);
    }

    private final PaymentCallback onResult = new PaymentCallback() {
        @Override
        public void onResult(BaseModel response) {
            String message = response.isSuccess() || response.getErrorMessage().length() == 0
                    ? response.getMessage() : response.getErrorMessage();
            Intent result = new Intent();
            result.putExtra("status", response.isSuccess());
            result.putExtra("statusMessage", message);
            if (!response.isSuccess()) result.putExtra("errMsg", message);
            setResult(response.isSuccess() ? RESULT_OK : RESULT_CANCELED, result);
            finish();
        }
    };
}
