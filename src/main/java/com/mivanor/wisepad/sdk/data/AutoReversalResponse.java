/*
 * Adds no fields to BaseModel; the inherited success flag and error fields are its whole content.
 */
package com.mivanor.wisepad.sdk.data;

public class AutoReversalResponse extends BaseModel {
}
