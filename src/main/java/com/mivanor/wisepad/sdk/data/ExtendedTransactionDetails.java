/*
 * A Serializable model that adds merchant profile, POS status, receipt and flag fields to its
 * superclass. It also adds a second set of sale values, which setters here write and only
 * getInvoiceNo reads back. The short-named accessors at the end read merchantKey, amount and the
 * Extras held in extraData. The receipt() helper swaps in an empty Extras when extraData is null,
 * so those accessors do not depend on setExtraData having been called.
 */
package com.mivanor.wisepad.sdk.data;

import com.mivanor.wisepad.sdk.device.MSWisepadDeviceControllerResponseListener;

import java.io.Serializable;

/**
 * Adds merchant, receipt and POS fields to TransactionDetails. merchantWebsite, merchantVpa,
 * swiped, cancelled, receiptText and receiptFooter have setters but no getters here.
 */
public class ExtendedTransactionDetails extends f_2 implements Serializable {
  /**
   * Written by setMerchantKey and read back only through b().
   */
  private String merchantKey = "";
  private String posStatus = "";
  /**
   * Written only by setMerchantSecret; merchantSecret2 below is a separate field with its own
   * setter.
   */
  private String merchantSecret = "";
  private String merchantAddress = "";
  private String merchantCity = "";
  private String merchantCountry = "";
  private String merchantPostal = "";
  private String merchantPhone = "";
  private String merchantEmail = "";
  private String merchantWebsite = "";
  private String merchantGstin = "";
  private String merchantPan = "";
  private String merchantMcc = "";
  private String merchantVpa = "";
  private String merchantToken = "";
  private boolean swiped = false;
  private boolean cancelled = false;
  private String receiptUrl = "";
  private String receiptText = "";
  private String receiptFooter = "";
  /**
   * Starts as an empty Extras; setExtraData(null) is accepted, and receipt() handles it.
   */
  private Extras extraData = new Extras();

  public void setReceiptFooter(String receiptFooter) {
    this.receiptFooter = receiptFooter;
  }

  public void setReceiptText(String receiptText) {
    this.receiptText = receiptText;
  }

  public String getMerchantPostal() {
    return merchantPostal;
  }

  public String getMerchantMcc() {
    return merchantMcc;
  }

  public String getPosStatus() {
    return posStatus;
  }

  public String getMerchantAddress() {
    return merchantAddress;
  }

  public String getMerchantSecret() {
    return merchantSecret;
  }

  public String getMerchantPhone() {
    return merchantPhone;
  }

  public Extras getExtraData() {
    return extraData;
  }

  public String getMerchantCountry() {
    return merchantCountry;
  }

  public String getReceiptUrl() {
    return receiptUrl;
  }

  public String getMerchantCity() {
    return merchantCity;
  }

  public String getMerchantGstin() {
    return merchantGstin;
  }

  public String getMerchantToken() { return merchantToken; }

  public String getMerchantPan() {
    return merchantPan;
  }

  public void setPosStatus(String posStatus) {
    this.posStatus = posStatus;
  }

  public void setMerchantPan(String merchantPan) {
    this.merchantPan = merchantPan;
  }

  public void setMerchantSecret(String merchantSecret) {
    this.merchantSecret = merchantSecret;
  }

  public void setMerchantMcc(String merchantMcc) {
    this.merchantMcc = merchantMcc;
  }

  public void setMerchantEmail(String merchantEmail) {
    this.merchantEmail = merchantEmail;
  }

  public void setMerchantAddress(String merchantAddress) {
    this.merchantAddress = merchantAddress;
  }

  public void setMerchantKey(String merchantKey) {
    this.merchantKey = merchantKey;
  }

  public void setSwiped(boolean swiped) {
    this.swiped = swiped;
  }

  public void setCancelled(boolean cancelled) {
    this.cancelled = cancelled;
  }

  public void setMerchantGstin(String merchantGstin) {
    this.merchantGstin = merchantGstin;
  }

  public void setMerchantPhone(String merchantPhone) {
    this.merchantPhone = merchantPhone;
  }

  public void setExtraData(Extras extraData) {
    this.extraData = extraData;
  }

  public void setMerchantPostal(String merchantPostal) {
    this.merchantPostal = merchantPostal;
  }

  public void setMerchantCountry(String merchantCountry) {
    this.merchantCountry = merchantCountry;
  }

  public void setReceiptUrl(String receiptUrl) {
    this.receiptUrl = receiptUrl;
  }

  public void setMerchantCity(String merchantCity) {
    this.merchantCity = merchantCity;
  }

  public void setMerchantWebsite(String merchantWebsite) {
    this.merchantWebsite = merchantWebsite;
  }

  public void setMerchantToken(String merchantToken) {
    this.merchantToken = merchantToken;
  }

  public void setMerchantVpa(String merchantVpa) {
    this.merchantVpa = merchantVpa;
  }

  // The sale's own values, as the processor copies them from SdkConfig when the answer comes.
  private String amount = "", mobileNo = "", gatewayUrl = "", merchantId = "", email = "", invoiceNo = "";
  private String customerEmail = "", referenceNo = "", merchantCode = "", description = "", authToken = "";
  private String customerCode = "", merchantSecret2 = "", status = "", stackTrace = "";
  /**
   * Starts as null, unlike the ICC_CARD default that SdkConfig uses for the same kind of value.
   */
  private MSWisepadDeviceControllerResponseListener.CARDSCHEMERRESULTS cardSchemeResult;
  /**
   * These are boxed Booleans, so their setters accept null.
   */
  private Boolean cardPresent = false, autoConfirm = true;

  public void setAmount(String amount) { this.amount = amount; }
  public void setMobileNo(String mobileNo) { this.mobileNo = mobileNo; }
  public void setGatewayUrl(String gatewayUrl) { this.gatewayUrl = gatewayUrl; }
  public void setMerchantId(String merchantId) { this.merchantId = merchantId; }
  public void setEmail(String email) { this.email = email; }
  public void setInvoiceNo(String invoiceNo) { this.invoiceNo = invoiceNo; }
  public String getInvoiceNo() { return invoiceNo; }
  public void setCustomerEmail(String customerEmail) { this.customerEmail = customerEmail; }
  public void setReferenceNo(String referenceNo) { this.referenceNo = referenceNo; }
  public void setMerchantCode(String merchantCode) { this.merchantCode = merchantCode; }
  public void setDescription(String description) { this.description = description; }
  public void setAuthToken(String authToken) { this.authToken = authToken; }
  public void setCustomerCode(String customerCode) { this.customerCode = customerCode; }
  public void setMerchantSecret2(String merchantSecret2) { this.merchantSecret2 = merchantSecret2; }
  public void setStatus(String status) { this.status = status; }
  public void setStackTrace(String stackTrace) { this.stackTrace = stackTrace; }
  public void setCardSchemeResult(MSWisepadDeviceControllerResponseListener.CARDSCHEMERRESULTS t) { this.cardSchemeResult = t; }
  public void setCardPresent(Boolean cardPresent) { this.cardPresent = cardPresent; }
  public void setAutoConfirm(Boolean autoConfirm) { this.autoConfirm = autoConfirm; }
  public String getMerchantEmail() { return merchantEmail; }

  // The sale under the short names the app reads (f_2): the gateway's response code (answer
  // element "b", kept as merchantKey), the amount, and the receipt's RRN, auth code, card number's
  // last four digits, STAN, invoice (voucher) number, date and terminal id; the reader's serial.
  private Extras receipt() { return extraData == null ? new Extras() : extraData; }
  public String b() { return merchantKey; }
  public String f0() { return amount; }
  public String Z() { return receipt().rrn; }
  public String U() { return receipt().authCode; }
  /**
   * Keeps at most the last four characters after trimming. For example, "  12345678 " becomes
   * "5678", and "123" stays "123".
   */
  public String v() { String card = receipt().cardNumber.trim(); return card.length() > 4 ? card.substring(card.length() - 4) : card; }
  public String b0() { return receipt().stan; }
  public String g0() { return receipt().invoiceNo; }
  public String W() { return receipt().dateTime; }
  /**
   * Reads the serial through the inherited getDeviceSerial rather than through a field of this
   * class.
   */
  public String s() { return getDeviceSerial(); }
  public String e0() { return receipt().terminalId; }
}
