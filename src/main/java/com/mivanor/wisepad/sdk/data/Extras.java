/*
 * Holds a sale receipt's fields as public, serializable strings, each starting empty rather than
 * null, so receipt code can read any field without null checks.
 */
package com.mivanor.wisepad.sdk.data;

import java.io.Serializable;

/** The fields of a sale receipt, as the gateway's receipt element gives them. */
public class Extras implements Serializable {
    public String logoBankName = "", bankName = "", merchantName = "", merchantAddress = "", dateTime = "";
    public String merchantId = "", terminalId = "", batchNo = "", invoiceNo = "", referenceNo = "";
    public String saleType = "", cardNumber = "", transactionType = "", cardType = "", expiryDate = "";
    /**
     * Amounts are kept as strings in the form received, with no numeric parsing.
     */
    public String emvSigExpiry = "", cardHolderName = "", currency = "", cashAmount = "", baseAmount = "";
    public String tipAmount = "", convenienceFeeApplied = "", totalAmount = "", authCode = "", rrn = "";
    public String certificate = "", applicationIdentifier = "", applicationName = "", tvr = "", tsi = "";
    public String appVersion = "", pinVerified = "", stan = "", cardIssuer = "", emiPmAmount = "";
    public String totalPayAmount = "", noOfEmi = "", applInterestRate = "", billNo = "", firstDigitsOfCard = "";
}
