/*
 * Plain mutable fields for one client's connection attempt, with no behavior of their own.
 */
package app.events;

/** One client's connection attempt. */
public final class ConnectionRecord {
    public Object manager;
    public Object client;
    public Object clientKey;
    public boolean connected;
    public Object accountAccessor;
    public Object scopes;
}
