package com.mivanor.wisepad.sdk.data;

/**
 * Answer to a transaction-status request: m() amount, p() payment reference (RRN), n() auth code,
 * o() card's last four digits, q() STAN, r() transaction date.
 */
public class l extends p {
    String amount = "", rrn = "", authCode = "", lastFour = "", stan = "", date = "";

    public l set(String amount, String rrn, String authCode, String lastFour, String stan, String date) {
        this.amount = amount; this.rrn = rrn; this.authCode = authCode;
        this.lastFour = lastFour; this.stan = stan; this.date = date;
        return this;
    }

    public String m() { return amount; }
    public String p() { return rrn; }
    public String n() { return authCode; }
    public String o() { return lastFour; }
    public String q() { return stan; }
    public String r() { return date; }
}
