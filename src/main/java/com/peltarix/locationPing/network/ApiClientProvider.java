/*
 * Lazily builds and caches one ApiService client with an empty header map and the current base
 * URL; setBaseUrl or reset drops the client so that the next getClient builds a fresh one.
 */
package com.peltarix.locationPing.network;

import com.alvitor.sync.network.ApiClientFactory;
import com.alvitor.sync.network.ApiService;
import com.peltarix.locationPing.manager.LocationSyncController;

import java.util.HashMap;

public class ApiClientProvider {

    private static ApiClientProvider instance = new ApiClientProvider();
    private ApiService client;
    private String baseUrl;

    public static ApiClientProvider getInstance() {
        return instance;
    }

    public ApiService getClient() {
        if (client == null) {
            client =
                    ApiClientFactory.createService(
                            ApiService.class, new HashMap<>(), getBaseUrl());
        }
        return client;
    }

    public String getBaseUrl() {
        // A null result from the controller is not cached, so the controller is asked again on the
        // next call.
        if (baseUrl == null) {
            baseUrl = LocationSyncController.getInstance().getBaseUrl();
        }
        return baseUrl;
    }

    public void reset() {
        client = null;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        reset();
    }
}
