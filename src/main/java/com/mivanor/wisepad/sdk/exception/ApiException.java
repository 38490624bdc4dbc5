package com.mivanor.wisepad.sdk.exception;

import com.mivanor.wisepad.sdk.exceptions.ServiceException;

/** The gateway answered with an error or with an answer that does not read. */
public class ApiException extends ServiceException {
    public ApiException(String message, int errorCode, String details) {
        super(message, errorCode, details);
    }
}
