/*
 * Delivers a parsed server response model along with its response code.
 */
package com.alvitor.sync.callbacks;

import com.alvitor.app.sync.module.model.ServerResponseModel;

public interface ServerResponseCallback {
    void onResponse(ServerResponseModel serverResponseModel, int responseCode);
}
