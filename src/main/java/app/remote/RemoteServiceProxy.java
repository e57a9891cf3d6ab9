package app.remote;

import android.os.RemoteException;

/** A suite app's remote service that hands out its state. */
public interface RemoteServiceProxy {
    Object fetchState() throws RemoteException;
}
