package app.listeners;

/** The key a listener is registered under. */
public final class ListenerKey {
}
