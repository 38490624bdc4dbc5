package com.alvitor.appkit.locator;

/** Receives the answer to a location request: a fix or an error code, always as a LocationInfo. */
public interface LocationListener2 {
    void onLocation(LocationInfo locationInfo);
}
