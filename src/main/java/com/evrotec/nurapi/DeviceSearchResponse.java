/*
 * Event for code 143; it parses nothing, and getResult() returns a fresh, empty DeviceSearchData.
 */
package com.evrotec.nurapi;

public class DeviceSearchResponse extends BaseResponse {
    public DeviceSearchResponse() {
        super(143);
    }

    public DeviceSearchData getResult() {
        return new DeviceSearchData();
    }
}
