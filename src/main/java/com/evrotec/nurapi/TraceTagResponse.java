/*
 * Passes 132 to BaseResponse; getResult returns a new, empty TraceTagData each time.
 */
package com.evrotec.nurapi;

public class TraceTagResponse extends BaseResponse {
    public TraceTagResponse() {
        super(132);
    }

    public TraceTagData getResult() {
        return new TraceTagData();
    }
}
