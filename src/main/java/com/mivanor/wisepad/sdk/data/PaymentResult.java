package com.mivanor.wisepad.sdk.data;

/** Answer to a payment-gateway transaction: its id on success, the gateway's message either way. */
public class PaymentResult extends BaseModel {
    private String txnId = "";

    public void setStatus(Boolean status) { setSuccess(status); }
    public void setErrorMsg(String msg) { setErrorMessage(msg); }
    public void setResponseMessage(String msg) { setMessage(msg); }
    public void setErrorDetails(String details) { setDetails(details); }
    public void setTxnId(String txnId) { this.txnId = txnId; }
    public String getTxnId() { return txnId; }
}
