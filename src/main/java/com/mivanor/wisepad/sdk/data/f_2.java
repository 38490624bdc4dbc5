package com.mivanor.wisepad.sdk.data;

/**
 * A card sale's result under the short names the app reads (ExtendedTransactionDetails gives
 * them): b() response code, f0() amount, Z() payment reference (RRN), U() auth code, v() card's
 * last four digits, b0() STAN, g0() voucher number, W() date, s() reader's serial, e0() terminal id.
 */
public abstract class f_2 extends TransactionDetails {
    public abstract String b();
    public abstract String f0();
    public abstract String Z();
    public abstract String U();
    public abstract String v();
    public abstract String b0();
    public abstract String g0();
    public abstract String W();
    public abstract String s();
    public abstract String e0();
}
