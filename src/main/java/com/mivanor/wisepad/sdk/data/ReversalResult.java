/*
 * Adds no fields to BaseModel; it carries only the inherited result and error data.
 */
package com.mivanor.wisepad.sdk.data;

public class ReversalResult extends BaseModel {
}
