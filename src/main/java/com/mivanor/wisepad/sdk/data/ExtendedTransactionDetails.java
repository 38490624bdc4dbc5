package com.mivanor.wisepad.sdk.data;

import java.io.Serializable;

/**
 * Adds merchant, receipt and POS fields to TransactionDetails. merchantKey, merchantEmail,
 * merchantWebsite, merchantVpa, swiped, cancelled, receiptText and receiptFooter have setters but
 * no getters here.
 */
public class ExtendedTransactionDetails extends TransactionDetails implements Serializable {
  private String merchantKey = "";
  private String posStatus = "";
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
   * Starts as a new Extras, so getExtraData is non-null unless setExtraData(null) is called.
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

  /**
   * Returns the held Extras itself, so changes made through it apply to this record.
   */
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

  /**
   * Keeps the caller's Extras without copying, so later changes by the caller show up here.
   */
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
}
