package com.google.android.gms.common.internal;

import java.util.Set;

/** A client of a remote service: g(account, scopes) gets the service, d(reason) disconnects. */
public abstract class a_2 implements com.google.android.gms.common.api.a_2 {
    public Set x;

    public abstract void g(Object accountAccessor, Set scopes);

    public abstract void d(String reason);
}
