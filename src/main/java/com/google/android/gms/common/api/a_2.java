package com.google.android.gms.common.api;

/** An API client: b() tells whether it needs to sign in. */
public interface a_2 {
    boolean b();
}
