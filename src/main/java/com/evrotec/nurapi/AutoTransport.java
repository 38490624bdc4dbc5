package com.evrotec.nurapi;

/**
 * Keeps the API connected to the reader at its address: setting an address connects (when the
 * API is enabled), an empty one disconnects. Failures go to the API's log.
 */
public class AutoTransport {
    protected final NurApi api;
    private String address = "";

    public AutoTransport(NurApi api) {
        this.api = api;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
        try {
            api.setTransport(address.isEmpty() ? null : createTransport(address));
            if (!address.isEmpty() && api.isEnabled()) api.connect();
        } catch (Exception e) {
            api.logError("AutoTransport: " + e.getMessage());
        }
    }

    public void dispose() {
        setAddress("");
    }

    protected Transport createTransport(String address) {
        return new BleTransport(address);
    }
}
