/*
 * Carries a payment's amounts, identifiers, card details, status and timestamp between Android
 * components as a Parcel. writeToParcel and CREATOR handle the fields in the same fixed order,
 * with each boolean sent as an int. Adding, removing or reordering a field must be done the same
 * way on both sides, or every later field is read into the wrong slot. All amounts are kept as
 * text, starting at "0.00", and no parsing happens here.
 */
package com.mivanor.wisepad.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder for payment fields.
 */
public class ParcelablePaymentInfo implements Parcelable {

    public String amount           = "0.00";
    public String tipAmount        = "0.00";
    public String taxAmount        = "0.00";
    public String totalAmount      = "0.00";
    public String orderId          = "";
    public String customerId       = "";
    public String merchantId       = "";
    public String terminalId       = "";
    /**
     * Sent as an int by writeToParcel, like isOffline.
     */
    public boolean isSuccess       = false;
    public String receiptNo        = "";
    public String balance          = "0.00";
    public String cashback         = "0.00";
    public String surcharge        = "0.00";
    public String emiAmount        = "";
    public String emiTenure        = "";
    public String bankName         = "";
    public String cardType         = "";
    public String cardNumber       = "";
    public String cardHolder       = "";
    public String expiry           = "";
    public String authCode         = "";
    public String rrn              = "";
    public boolean isOffline       = false;
    public String statusCode       = "";
    public String statusMessage    = "";
    public String timestamp        = "";

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override public int describeContents() { return 0; }

    /**
     * The write order here is the contract that createFromParcel depends on, field for field.
     */
    @Override public void writeToParcel(Parcel p, int flags) {
        p.writeString(amount);
        p.writeString(tipAmount);
        p.writeString(taxAmount);
        p.writeString(totalAmount);
        p.writeString(orderId);
        p.writeString(customerId);
        p.writeString(merchantId);
        p.writeString(terminalId);
        // true is written as 1 and false as 0; the reader treats any non-zero value as true.
        p.writeInt(isSuccess ? 1 : 0);
        p.writeString(receiptNo);
        p.writeString(balance);
        p.writeString(cashback);
        p.writeString(surcharge);
        p.writeString(emiAmount);
        p.writeString(emiTenure);
        p.writeString(bankName);
        p.writeString(cardType);
        p.writeString(cardNumber);
        p.writeString(cardHolder);
        p.writeString(expiry);
        p.writeString(authCode);
        p.writeString(rrn);
        p.writeInt(isOffline ? 1 : 0);
        p.writeString(statusCode);
        p.writeString(statusMessage);
        p.writeString(timestamp);
    }

    /**
     * Android finds this by its field name CREATOR when it rebuilds the object from a Parcel, so
     * the field must stay public, static and named exactly this.
     */
    public static final Creator<ParcelablePaymentInfo> CREATOR = new Creator<ParcelablePaymentInfo>() {
        @Override public ParcelablePaymentInfo createFromParcel(Parcel in) {
            // Every field is overwritten from the Parcel, so a string that was null when written
            // comes back null, not as its default.
            ParcelablePaymentInfo info = new ParcelablePaymentInfo();
            info.amount        = in.readString();
            info.tipAmount     = in.readString();
            info.taxAmount     = in.readString();
            info.totalAmount   = in.readString();
            info.orderId       = in.readString();
            info.customerId    = in.readString();
            info.merchantId    = in.readString();
            info.terminalId    = in.readString();
            info.isSuccess     = in.readInt() != 0;
            info.receiptNo     = in.readString();
            info.balance       = in.readString();
            info.cashback      = in.readString();
            info.surcharge     = in.readString();
            info.emiAmount     = in.readString();
            info.emiTenure     = in.readString();
            info.bankName      = in.readString();
            info.cardType      = in.readString();
            info.cardNumber    = in.readString();
            info.cardHolder    = in.readString();
            info.expiry        = in.readString();
            info.authCode      = in.readString();
            info.rrn           = in.readString();
            info.isOffline     = in.readInt() != 0;
            info.statusCode    = in.readString();
            info.statusMessage = in.readString();
            info.timestamp     = in.readString();
            return info;
        }
        // Android uses this to build arrays of the type; the slots are left null.
        @Override public ParcelablePaymentInfo[] newArray(int size) {
            return new ParcelablePaymentInfo[size];
        }
    };
}
