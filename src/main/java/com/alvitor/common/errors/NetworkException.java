package com.alvitor.common.errors;

/**
 * The network failure as TaskNetworkController throws it.
 */
public class NetworkException extends com.alvitor.orchestrator.exceptions.NetworkException {
    public NetworkException(String message) {
        super(message);
    }
}
