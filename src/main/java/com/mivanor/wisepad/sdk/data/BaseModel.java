package com.mivanor.wisepad.sdk.data;

import java.io.Serializable;

/**
 * Base of every result the SDK hands to a callback: success flag, message, and on failure the
 * error code with its title, text and details.
 */
public class BaseModel implements Serializable {
    private boolean success = false;
    private String message = "";
    private String details = "";
    private String errorText = "";
    private String errorTitle = "";
    private String errorMessage = "";
    private int errorCode = 0;

    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getDetails() { return details; }
    public void setDetails(String details) { this.details = details; }
    public void setErrorText(String errorText) { this.errorText = errorText; }
    public void setErrorTitle(String errorTitle) { this.errorTitle = errorTitle; }
    public String getErrorMessage() { return errorMessage; }
    public void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    /** The error code: 0, or the transport's 803/804, or the gateway's code. */
    public int getStatusCode() { return errorCode; }
}
