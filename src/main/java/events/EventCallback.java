package events;

/** A callback for events. */
public interface EventCallback {
}
