/*
 * Another ServiceException kind; message, error code and details go straight up.
 */
package com.mivanor.wisepad.sdk.exceptions;

public class ProcessingException extends ServiceException {
    public ProcessingException(String message, int errorCode, String details) {
        super(message, errorCode, details);
    }
}
