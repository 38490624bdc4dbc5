package com.mivanor.wisepad.sdk.data;

/** Answer to a resend-receipt request. */
public class s extends p {
}
