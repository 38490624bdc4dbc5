package com.mivanor.wisepad.sdk.data;

/** Answer to a void request. */
public class u extends p {
}
