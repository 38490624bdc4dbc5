package com.peltarix.activity;

import android.content.Intent;

import com.mivanor.wisepad.sdk.MSWisepadController;
import com.mivanor.wisepad.sdk.data.PaymentResult;

/**
 * A pay-by-link sale (request 1004): the QR sale's gateway transaction, of the link type; its
 * statusMessage is the payment link, trx_id the transaction's id and invoice_id the receipt number.
 */
public class MswipePayByLinkSaleActivity extends MswipeQRSaleActivity {

    @Override
    protected MSWisepadController.SaleType saleType() {
        return MSWisepadController.SaleType.linksale;
    }

    @Override
    protected void putResult(Intent result, PaymentResult payment) {
        result.putExtra("invoice_id", getIntent().getStringExtra("receiptno"));
        result.putExtra("trx_id", payment.getTxnId());
    }
}
