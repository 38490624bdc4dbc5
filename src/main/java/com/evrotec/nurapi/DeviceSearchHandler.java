/*
 * Callback interface that receives one DeviceSearchData per onResult call.
 */
package com.evrotec.nurapi;

public interface DeviceSearchHandler {
    void onResult(DeviceSearchData data);
}
