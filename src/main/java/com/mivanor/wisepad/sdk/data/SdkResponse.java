package com.mivanor.wisepad.sdk.data;

import lombok.Getter;

/** The gateway's answer about the last sale of a session, asked after the sale's answer was lost. */
@Getter
public class SdkResponse extends BaseModel {
    private String merchantEmail = "", merchantToken = "", posStatus = "", merchantPhone = "", cardNumber = "";
}
