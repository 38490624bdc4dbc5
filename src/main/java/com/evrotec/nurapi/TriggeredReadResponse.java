/*
 * Passes 133 to BaseResponse; getResult returns a new, empty TriggeredReadData on each call.
 */
package com.evrotec.nurapi;

public class TriggeredReadResponse extends BaseResponse {
    public TriggeredReadResponse() {
        super(133);
    }

    public TriggeredReadData getResult() {
        return new TriggeredReadData();
    }
}
