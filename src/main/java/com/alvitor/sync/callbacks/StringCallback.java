/*
 * Single-method callback that reports a failure through an error message string.
 */
package com.alvitor.sync.callbacks;

public interface StringCallback {

    void onFailure(String errorMessage);

}
