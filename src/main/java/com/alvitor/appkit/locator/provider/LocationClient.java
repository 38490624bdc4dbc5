package com.alvitor.appkit.locator.provider;

import com.alvitor.appkit.locator.LocationListener2;
import com.alvitor.appkit.locator.LocationRequest2;

/** A source of one-shot fixes. */
public interface LocationClient {
    /** Answers the listener once with the last known fix. */
    void requestLastLocation(LocationListener2 listener);

    /** Answers the listener once with a current fix or an error. */
    void requestLocation(LocationRequest2 request, LocationListener2 listener);
}
