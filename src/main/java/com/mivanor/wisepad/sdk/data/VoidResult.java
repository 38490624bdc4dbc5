/*
 * Result type that Gson reads a VoidProcessor's decrypted answer into.
 */
package com.mivanor.wisepad.sdk.data;

public class VoidResult extends BaseModel {
}
