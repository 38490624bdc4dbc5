package com.evrotec.nurapi;

/** The reader's mode: "A" application, "B" boot loader. */
public class ModelNameCommand extends DebugMessageResponse {
    public ModelNameCommand() {
        super(5);
    }
}
