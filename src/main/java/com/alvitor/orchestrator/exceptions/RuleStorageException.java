package com.alvitor.orchestrator.exceptions;

/**
 * Rule details could not be read from the server or from storage.
 */
public class RuleStorageException extends Exception {
    public RuleStorageException(String message) {
        super(message);
    }
}
