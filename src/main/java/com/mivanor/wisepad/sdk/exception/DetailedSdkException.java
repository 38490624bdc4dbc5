package com.mivanor.wisepad.sdk.exception;

import com.mivanor.wisepad.sdk.exceptions.ProcessException;

/** A sale request that could not be built, encrypted or read, with its stack trace as text. */
public class DetailedSdkException extends ProcessException {
    public DetailedSdkException(String message, int errorCode, String details) {
        super(message, errorCode, details);
    }
}
