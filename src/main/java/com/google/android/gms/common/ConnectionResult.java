package com.google.android.gms.common;

/** The outcome of connecting to a service: g is the status code, 0 for success. */
public final class ConnectionResult {
    public final int g;

    public ConnectionResult(int statusCode) {
        this.g = statusCode;
    }
}
