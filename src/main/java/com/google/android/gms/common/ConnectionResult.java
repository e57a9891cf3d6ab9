package com.google.android.gms.common;

/** The outcome of connecting to a service: the status code, 0 for success. */
public final class ConnectionResult {
    public final int statusCode;

    public ConnectionResult(int statusCode) {
        this.statusCode = statusCode;
    }
}
