package app.events;

/** Delivers pending posts. */
public interface PostHandler {
    void deliver(PendingPost post);
}
