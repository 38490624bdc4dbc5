/*
 * Holds the seven string fields of a push token registration, set once by the constructor and
 * never changed. With no getters, a serializer must read the fields directly.
 */
package com.peltarix.notification;

/**
 * Body of the push token registration (POST /v2/register/token); written with snake_case keys.
 */
public class TokenRegistrationModel {

    private final String token;
    private final String platform;
    private final String osVersion;
    private final String appVersion;
    private final String brand;
    private final String model;
    private final String state;

    /**
     * All parameters are Strings, so swapped arguments compile silently.
     */
    public TokenRegistrationModel(String token, String platform, String osVersion, String appVersion,
                                  String brand, String model, String state) {
        this.token = token;
        this.platform = platform;
        this.osVersion = osVersion;
        this.appVersion = appVersion;
        this.brand = brand;
        this.model = model;
        this.state = state;
    }
}
