package com.mivanor.wisepad.sdk.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Base64;
import android.widget.LinearLayout;

import java.io.ByteArrayOutputStream;

/** A card sale's receipt as shown, with the customer's signature: uploaded as the signed receipt. */
public class CardSaleReceiptView extends LinearLayout {

    public CardSaleReceiptView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The receipt as drawn now, a PNG in Base64. */
    public String getCardSaleSignatureData() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
    }
}
