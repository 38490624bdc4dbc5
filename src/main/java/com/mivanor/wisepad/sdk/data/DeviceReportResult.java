/*
 * Adds nothing to BaseModel; its state is the inherited success and error fields.
 */
package com.mivanor.wisepad.sdk.data;

public class DeviceReportResult extends BaseModel {
}
