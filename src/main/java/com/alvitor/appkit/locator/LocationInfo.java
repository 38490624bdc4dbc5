/*
 * Carries either a fix or an error code, plus the accuracy types asked for and received and a
 * creation timestamp, and can cross process boundaries as a Parcelable. The two public
 * constructors stamp the current time; only the parcel path uses the private constructor, so a
 * restored object keeps its original time.
 */
package com.alvitor.appkit.locator;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The answer to a location request. A fix has error code 0 and the accuracy type that produced
 * it; an error (11 failed or unavailable, 12 no last fix, 51 refused by the battery or location
 * filter) has no location and accuracyReceived -1.
 */
public class LocationInfo implements Parcelable {
    private final Location location;
    private final int errorCode;
    private final int accuracyReceived;
    private final int accuracyRequested;
    private final long requestTimeInMillis;

    public LocationInfo(Location location, int accuracy) {
        // A fix records the same accuracy as both requested and received.
        this(location, 0, accuracy, accuracy, System.currentTimeMillis());
    }

    public LocationInfo(int errorCode, int accuracyRequested) {
        // For example new LocationInfo(11, 1) gives no location, error 11, received -1 and
        // requested 1.
        this(null, errorCode, -1, accuracyRequested, System.currentTimeMillis());
    }

    private LocationInfo(Location location, int errorCode, int received, int requested, long time) {
        this.location = location;
        this.errorCode = errorCode;
        this.accuracyReceived = received;
        this.accuracyRequested = requested;
        this.requestTimeInMillis = time;
    }

    public Location getLocation() {
        return location;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getAccuracyReceived() {
        return accuracyReceived;
    }

    public int getAccuracyRequested() {
        return accuracyRequested;
    }

    public long getRequestTimeInMillis() {
        return requestTimeInMillis;
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so no special contents flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the read order in createFromParcel; a null location is
        // written as a null marker and read back as null.
        dest.writeParcelable(location, flags);
        dest.writeInt(errorCode);
        dest.writeInt(accuracyReceived);
        dest.writeInt(accuracyRequested);
        dest.writeLong(requestTimeInMillis);
    }

    public static final Creator<LocationInfo> CREATOR = new Creator<LocationInfo>() {
        @Override
        public LocationInfo createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the ints come back as errorCode, received
            // and requested in the order they were written.
            return new LocationInfo(in.readParcelable(Location.class.getClassLoader()), in.readInt(), in.readInt(), in.readInt(), in.readLong());
        }

        @Override
        public LocationInfo[] newArray(int size) {
            return new LocationInfo[size];
        }
    };

    @Override
    public String toString() {
        return "LocationInfo{location=" + location + ", errorCode=" + errorCode + ", accuracyReceived=" + accuracyReceived
                + ", accuracyRequested=" + accuracyRequested + ", requestTimeInMillis=" + requestTimeInMillis + '}';
    }
}
