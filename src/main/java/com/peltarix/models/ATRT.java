package com.peltarix.models;

/**
 * Access token and refresh token handed over by JS (storeATRT).
 */
public class ATRT {
    private String accessToken;
    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
