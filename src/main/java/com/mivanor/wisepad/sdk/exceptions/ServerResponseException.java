/*
 * ServiceException kind that keeps the message, error code and details it is given.
 */
package com.mivanor.wisepad.sdk.exceptions;

public class ServerResponseException extends ServiceException {
    public ServerResponseException(String message, int errorCode, String details) {
        super(message, errorCode, details);
    }
}
