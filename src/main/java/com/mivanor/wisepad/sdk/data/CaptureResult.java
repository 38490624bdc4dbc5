/*
 * Adds nothing to BaseModel; it carries only the inherited success and error data.
 */
package com.mivanor.wisepad.sdk.data;

public class CaptureResult extends BaseModel {
}
