package com.mivanor.wisepad.sdk.e;

import com.mivanor.wisepad.sdk.data.p;

/** Receives the answer to a resend-receipt, transaction-status or void request, on the main thread. */
public interface a_2 {
    void a(p response);
}
