/*
 * Unchecked exception that the handlers throw to reject a status change.
 */
package com.alvitor.orchestrator.exception;

public class TransitionException extends RuntimeException {
    public TransitionException(String s) {
        super(s);
    }
}
