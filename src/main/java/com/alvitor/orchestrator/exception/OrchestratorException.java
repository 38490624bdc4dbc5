package com.alvitor.orchestrator.exception;

/**
 * The storage failure as TaskStorageDatabase declares it.
 */
public class OrchestratorException extends com.alvitor.orchestrator.exceptions.OrchestratorException {
    public OrchestratorException(String message) {
        super(message);
    }
}
