/*
 * Records whether a sync call's session expired, whether it succeeded, and its numeric response
 * code.
 */
package com.alvitor.app.sync.module.model;

import lombok.Data;

@Data
public class SyncExecutorResponse {
    /**
     * For boolean fields named isX, Lombok drops the is prefix, so the accessors are
     * isSessionExpired() and setSessionExpired().
     */
    private boolean isSessionExpired;
    private boolean isResponseSuccessfull;
    private int responseCode;

    public SyncExecutorResponse(boolean isSessionExpired, boolean isResponseSuccessfull, int responseCode) {
        this.isSessionExpired = isSessionExpired;
        this.isResponseSuccessfull = isResponseSuccessfull;
        this.responseCode = responseCode;
    }
}
