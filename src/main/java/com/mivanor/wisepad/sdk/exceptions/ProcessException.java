/*
 * ServiceException kind that passes message, code and details up unchanged.
 */
package com.mivanor.wisepad.sdk.exceptions;

public class ProcessException extends ServiceException {
    public ProcessException(String message, int errorCode, String details) {
        super(message, errorCode, details);
    }
}
