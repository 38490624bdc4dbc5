package com.mivanor.wisepad.sdk.exception;

/** A sale argument the gateway would refuse. */
public class ValidationException extends SdkException {
    public ValidationException(String message, int errorCode, String details) {
        super(message, errorCode, details);
    }
}
