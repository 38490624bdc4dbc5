package com.alvitor.orchestrator.exceptions;

/**
 * Failure of a NetworkRepository call.
 */
public class NetworkException extends Exception {
    public NetworkException(String message) {
        super(message);
    }
}
