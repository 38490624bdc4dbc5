package com.mivanor.wisepad.sdk.data;

import lombok.Getter;

/** The gateway's answer about the last sale of a session, in the form app integrations get it. */
@Getter
public class AppResponse extends BaseModel {
    private int retryCount;
    private Extras receiptExtras;
    private String terminalCode = "", merchantNo = "", sessionCode = "", dateTime = "", posStatus = "";
    private String merchantPhone = "", status = "", merchantMcc = "", txnType = "", merchantGstin = "";
    private String merchantWebsite = "", merchantPan = "", merchantCountry = "", merchantVpa = "";
}
