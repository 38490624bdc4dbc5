package com.evrotec.nurapi;

/** Sent by the reader after it starts: "app" in application mode, else "loader". */
public class BootEvent extends DebugMessageResponse {
    public BootEvent() {
        super(128);
    }
}
