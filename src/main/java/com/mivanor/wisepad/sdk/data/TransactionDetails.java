/*
 * A Serializable record of one card transaction. It holds identifiers, response and approval
 * codes, card and EMV data, and approval and online flags. Every field has a setter. rrn, emvData,
 * cvmMethod, ecrRef, invoiceRef and offlineApproved have no getter here.
 */
package com.mivanor.wisepad.sdk.data;

import com.mivanor.wisepad.sdk.device.MSWisepadDeviceControllerResponseListener;

import java.io.Serializable;

public class TransactionDetails extends BaseModel implements Serializable {
  private String txnId = "";
  private String merchantName = "";
  private String terminalId = "";
  private String deviceSerial = "";
  private String responseCode = "";
  private String rrn = "";
  private String stan = "";
  private String authCode = "";
  private String approvalCode = "";
  private String cardNumber = "";
  private String cardType = "";
  private String cardHolder = "";
  private boolean approved = false;
  /**
   * online starts true, and approved and offlineApproved start false, so a fresh record reads as
   * an online transaction that has not been approved.
   */
  private boolean online = true;
  private String emvData = "";
  private String cvmMethod = "";
  private String ecrRef = "";
  private String invoiceRef = "";
  private boolean offlineApproved = false;
  /**
   * Stays null until setCardScheme is called; no default scheme is set here.
   */
  private MSWisepadDeviceControllerResponseListener.CARDSCHEMERRESULTS cardScheme;

  public void setOfflineApproved(boolean offlineApproved) {
    this.offlineApproved = offlineApproved;
  }

  public void setCardNumber(String cardNumber) {
    this.cardNumber = cardNumber;
  }

  public void setApprovalCode(String approvalCode) {
    this.approvalCode = approvalCode;
  }

  public void setMerchantName(String merchantName) {
    this.merchantName = merchantName;
  }

  public void setCardScheme(MSWisepadDeviceControllerResponseListener.CARDSCHEMERRESULTS t) {
    this.cardScheme = t;
  }

  public void setCardType(String cardType) {
    this.cardType = cardType;
  }

  public void setTxnId(String txnId) {
    this.txnId = txnId;
  }

  public void setCardHolder(String cardHolder) {
    this.cardHolder = cardHolder;
  }

  public void setEcrRef(String ecrRef) {
    this.ecrRef = ecrRef;
  }

  public void setCvmMethod(String cvmMethod) {
    this.cvmMethod = cvmMethod;
  }

  public void setTerminalId(String terminalId) {
    this.terminalId = terminalId;
  }

  public void setDeviceSerial(String serial) {
    this.deviceSerial = serial;
  }

  public void setResponseCode(String responseCode) {
    this.responseCode = responseCode;
  }

  public void setInvoiceRef(String invoiceRef) {
    this.invoiceRef = invoiceRef;
  }

  public void setApproved(boolean approved) {
    this.approved = approved;
  }

  public void setRrn(String rrn) {
    this.rrn = rrn;
  }

  public void setOnline(boolean online) {
    this.online = online;
  }

  public void setAuthCode(String authCode) {
    this.authCode = authCode;
  }

  public void setStan(String stan) {
    this.stan = stan;
  }

  public void setEmvData(String emvData) {
    this.emvData = emvData;
  }

  public String getCardNumber() {
    return cardNumber;
  }

  public String getApprovalCode() {
    return approvalCode;
  }

  public String getMerchantName() {
    return merchantName;
  }

  public MSWisepadDeviceControllerResponseListener.CARDSCHEMERRESULTS getCardScheme() {
    return cardScheme;
  }

  public String getCardType() {
    return cardType;
  }

  public String getTxnId() {
    return txnId;
  }

  public String getCardHolder() {
    return cardHolder;
  }

  public String getTerminalId() {
    return terminalId;
  }

  public String getDeviceSerial() {
    return deviceSerial;
  }

  public String getResponseCode() {
    return responseCode;
  }

  public String getAuthCode() {
    return authCode;
  }

  public String getStan() {
    return stan;
  }

  public boolean getApproved() {
    return approved;
  }

  public boolean getOnline() {
    return online;
  }
}
