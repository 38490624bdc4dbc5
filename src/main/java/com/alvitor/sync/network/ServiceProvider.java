/*
 * Process-wide holder of two lazily built ApiService instances, one for the primary base URL and
 * one for the secondary. Each URL is read from SyncManager on first use unless it was set
 * beforehand, and each service is built from its URL on first request. Setting a URL drops the
 * cached service, so the next get rebuilds it against the new address.
 */
package com.alvitor.sync.network;

import com.alvitor.app.sync.module.service.SyncManager;

import java.util.HashMap;

import lombok.NonNull;

public class ServiceProvider {

    private static ServiceProvider instance = new ServiceProvider();

    private String baseUrl;
    private String secondaryBaseUrl;
    private ApiService service;
    private ApiService secondaryService;

    public static ServiceProvider getInstance() {
        return instance;
    }

    public String getBaseUrl() {
        if (baseUrl == null) {
            baseUrl = SyncManager.getInstance().getBaseUrl();
        }
        return baseUrl;
    }

    public String getSecondaryBaseUrl() {
        if (secondaryBaseUrl == null) {
            secondaryBaseUrl = SyncManager.getInstance().getContinuousLocationPingUrl();
        }
        return secondaryBaseUrl;
    }

    public ApiService getSecondaryService() {
        if (secondaryService == null) {
            secondaryService = ApiClientFactory.createService(ApiService.class, new HashMap<String, String>(), getSecondaryBaseUrl());
        }
        return secondaryService;
    }

    public ApiService getService() {
        if (service == null) {
            service = ApiClientFactory.createService(ApiService.class, new HashMap<String, String>(), getBaseUrl());
        }
        return service;
    }

    public void resetServices() {
        this.service = null;
        this.secondaryService = null;
    }

    /**
     * Passing null makes the next getSecondaryBaseUrl read the URL from SyncManager again.
     */
    public void setSecondaryBaseUrl(String secondaryBaseUrl) {
        this.secondaryBaseUrl = secondaryBaseUrl;
        this.secondaryService = null;
    }

    /**
     * This also resets the secondary service, which is then rebuilt against the unchanged
     * secondary URL.
     */
    public void setBaseUrl(@NonNull String baseUrl) {
        this.baseUrl = baseUrl;
        resetServices();
    }
}
