/*
 * Adds no fields to BaseModel; it carries only the inherited success and error data.
 */
package com.mivanor.wisepad.sdk.data;

public class AuthorizationResult extends BaseModel {
}
