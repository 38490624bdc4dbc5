package com.alvitor.orchestrator.exceptions;

/**
 * A mandatory rule action names a handler class that cannot be loaded.
 */
public class RuleHandlerException extends Exception {
    public RuleHandlerException(String message) {
        super(message);
    }
}
