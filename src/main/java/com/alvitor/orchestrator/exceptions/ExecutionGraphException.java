package com.alvitor.orchestrator.exceptions;

/**
 * The server gave no execution graph.
 */
public class ExecutionGraphException extends Exception {
    public ExecutionGraphException(String message) {
        super(message);
    }
}
