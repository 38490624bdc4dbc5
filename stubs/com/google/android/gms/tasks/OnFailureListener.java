package com.google.android.gms.tasks;

/** Play services tasks stand-in (the Play services client library is not served on Maven Central). */
public interface OnFailureListener {
    void onFailure(Exception e);
}
