/*
 * Lists nine card brand constants, the last of them UNKNOWN.
 */
package com.mivanor.wisepad.sdk.view;

public enum CardBrand {
    MASTER, RUPAY, VISA, EXPRESS, DINERS, DISCOVER, JCB, MAESTRO, UNKNOWN
}
