package app.service;

/** The connection to a suite app's remote service, whose state DispatchRunnable kind 12 applies. */
public abstract class RemoteServiceConnection extends ServiceConnectionBase {
}
