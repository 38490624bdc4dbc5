package com.mivanor.wisepad.sdk.component;

import android.content.Context;
import android.util.AttributeSet;

/** A cash sale's receipt as shown, with the customer's signature. */
public class CashSaleReceiptView extends CardSaleReceiptView {

    public CashSaleReceiptView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getCashSaleSignatureData() {
        return getCardSaleSignatureData();
    }
}
