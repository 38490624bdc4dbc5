package com.evrotec.nurapi;

/**
 * A byte link to a reader. ReaderApi frames its commands over it and reads the reader's packets
 * back; read() may return 0 when nothing arrived yet.
 */
public interface Transport {
    void connect() throws Exception;

    void disconnect() throws Exception;

    boolean isConnected();

    int read(byte[] buffer) throws Exception;

    int write(byte[] buffer, int len) throws Exception;

    /** True when the link itself is reliable, so the reader need not ask for acknowledgements. */
    boolean disableAck();
}
