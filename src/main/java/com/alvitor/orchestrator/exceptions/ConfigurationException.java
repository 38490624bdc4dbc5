package com.alvitor.orchestrator.exceptions;

/**
 * The server gave no use-case configuration.
 */
public class ConfigurationException extends Exception {
    public ConfigurationException(String message) {
        super(message);
    }
}
