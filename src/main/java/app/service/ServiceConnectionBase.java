package app.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/** A service connection that keeps the bound service's interface while connected. */
public abstract class ServiceConnectionBase implements ServiceConnection {
    public Object service;

    protected abstract Object asInterface(IBinder binder);

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service = asInterface(binder);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
    }
}
