package app.events;

/** An event waiting to be delivered to a subscriber. */
public final class PendingPost {
    public final Object event;
    public final Object subscription;

    public PendingPost(Object event, Object subscription) {
        this.event = event;
        this.subscription = subscription;
    }
}
