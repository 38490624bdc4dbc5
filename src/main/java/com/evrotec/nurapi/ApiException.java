/*
 * Checked exception that carries a numeric error code; the constructors that take a code add the
 * code and its ErrorMessages text to the message.
 */
package com.evrotec.nurapi;

public class ApiException extends Exception {
    public int errorCode;

    public ApiException(String message) {
        super(message);
        // Message-only exceptions get code 0x10, not 0.
        errorCode = 0x10;
    }

    public ApiException(int errorCode) {
        super("NUR API error " + errorCode + ": " + ErrorMessages.getErrorMessage(errorCode));
        this.errorCode = errorCode;
    }

    public ApiException(String message, int errorCode) {
        super(message + "; " + "NUR API error " + errorCode + ": " + ErrorMessages.getErrorMessage(errorCode));
        this.errorCode = errorCode;
    }
}
