package com.mivanor.wisepad.sdk.data;

import lombok.Getter;

/** A merchant user's login: the reference id and session token that later requests carry. */
@Getter
public class LoginResult extends BaseModel {
    private String referenceId = "", sessionToken = "", merchantName = "", terminalId = "";
}
