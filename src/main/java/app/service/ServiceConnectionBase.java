package app.service;

import android.content.ServiceConnection;

/** A service connection with the bound service's interface. */
public abstract class ServiceConnectionBase implements ServiceConnection {
    public Object service;
}
