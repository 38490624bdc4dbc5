/*
 * Callback interface that receives one EventData per reader event.
 */
package com.evrotec.nurapi;

public interface ReaderEventListener {
    void onReaderEvent(EventData event);
}
