/*
 * Plain checked exception carrying no message, code or fields of its own.
 */
package com.mivanor.wisepad.sdk.exceptions;

public class RequestException extends Exception {
}
