package com.mivanor.wisepad.sdk.exceptions;

/**
 * A request the SDK could not make or whose answer it could not use: the message, the error code,
 * and details (the error's title), with the stack trace as text where one was kept.
 */
public class ServiceException extends Exception {
    private final int errorCode;
    private final String details;
    private String traceText = "";

    public ServiceException(String message, int errorCode, String details) {
        super(message);
        this.errorCode = errorCode;
        this.details = details;
    }

    public int getErrorCode() { return errorCode; }
    public String getDetails() { return details; }
    public String getErrorText() { return details; }
    public String getErrorTitle() { return details; }
    public String getTraceText() { return traceText; }
    public void setTraceText(String traceText) { this.traceText = traceText; }
    public void setStackTraceText(String traceText) { this.traceText = traceText; }
}
