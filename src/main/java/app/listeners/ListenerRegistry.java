package app.listeners;

import app.holders.Holder;

/** A listener registration (key, (owner, map)) and the lock guarding the map. */
public final class ListenerRegistry {
    public final Object lock = new Object();
    public Holder registration;
}
