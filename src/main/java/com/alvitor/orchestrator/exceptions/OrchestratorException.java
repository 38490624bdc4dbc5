package com.alvitor.orchestrator.exceptions;

/**
 * Checked failure of the storage behind the orchestrator.
 */
public class OrchestratorException extends Exception {
    public OrchestratorException(String message) {
        super(message);
    }
}
