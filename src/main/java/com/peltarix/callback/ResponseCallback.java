package com.peltarix.callback;

import com.peltarix.enums.FailureCode;

/**
 * Result of an orchestrator call: one of the two methods is called.
 */
public interface ResponseCallback<T> {
    void onSuccess(T result);

    void onFailure(FailureCode failureCode, int code, String message);
}
