package com.mivanor.wisepad.sdk.callback;

import com.mivanor.wisepad.sdk.data.BaseModel;

/** Receives the result of an SDK request, on the main thread. */
public interface PaymentCallback {
    void onResult(BaseModel response);
}
