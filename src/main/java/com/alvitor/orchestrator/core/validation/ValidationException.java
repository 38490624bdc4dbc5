package com.alvitor.orchestrator.core.validation;

/**
 * A request to the orchestrator carries a value it does not accept.
 */
public class ValidationException extends Exception {
    public ValidationException(String message) {
        super(message);
    }
}
