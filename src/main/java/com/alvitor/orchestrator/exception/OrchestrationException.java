package com.alvitor.orchestrator.exception;

/**
 * Failure of a TaskOrchestrator operation, carrying the cause's message.
 */
public class OrchestrationException extends Exception {
    public OrchestrationException(String message) {
        super(message);
    }
}
