/*
 * Adds nothing to BaseModel; its content is the inherited success, message and error fields.
 */
package com.mivanor.wisepad.sdk.data;

public class CancelResult extends BaseModel {
}
