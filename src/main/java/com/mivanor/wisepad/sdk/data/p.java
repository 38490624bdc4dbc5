package com.mivanor.wisepad.sdk.data;

/** A gateway answer under the short names the app reads: d() status, e() message, c() error. */
public class p extends BaseModel {
    public boolean d() { return isSuccess(); }
    public String e() { return getMessage(); }
    public String c() { return getErrorMessage(); }
}
