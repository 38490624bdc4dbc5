/*
 * Base of the processors' SdkException; it only forwards its arguments up.
 */
package com.mivanor.wisepad.sdk.exceptions;

public class SdkException extends ServiceException {
    public SdkException(String message, int errorCode, String details) {
        super(message, errorCode, details);
    }
}
