package com.mivanor.wisepad.sdk.exception;

/** The sale processors' SdkException: the controller's, so its handlers keep the code and text. */
public class SdkException extends com.mivanor.wisepad.sdk.exceptions.SdkException {
    public SdkException(String message, int errorCode, String details) {
        super(message, errorCode, details);
    }
}
