/*
 * Callback interface that receives one EventData per onEvent call.
 */
package com.evrotec.nurapi;

public interface EventHandler {
    void onEvent(EventData event);
}
