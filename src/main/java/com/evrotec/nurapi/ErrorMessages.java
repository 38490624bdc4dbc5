/*
 * Turns status and error codes into short English text.
 */
package com.evrotec.nurapi;

public class ErrorMessages {
    public static String getErrorMessage(int code) {
        switch (code) {
            case 0: return "Success";
            case 1: return "Invalid command";
            case 5: return "Invalid parameter";
            case 16: return "General error";
            case 17: return "Resend requested";
            case 66: return "Module error";
            case 4097: return "No transport";
            case 4098: return "Transport not connected";
            case 4103: return "Invalid packet";
            // Any code not listed above, negative codes included, falls back to the word "Error".
            default: return "Error";
        }
    }
}
