package com.google.android.gms.common.api;

/** Play services stand-in: the status codes the app reads. */
public class CommonStatusCodes {
    public static final int SUCCESS = 0;
    public static final int TIMEOUT = 15;
}
