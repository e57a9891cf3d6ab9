package app.tasks;

import java.util.ArrayDeque;

import app.events.PendingPost;

/** A queue of pending posts (kind 27); pollPending takes the oldest, or null. */
public final class BookmarkFragmentHelper {
    public final int kind;
    private final ArrayDeque<PendingPost> queue = new ArrayDeque<>();

    public BookmarkFragmentHelper(int kind, boolean flag) {
        this.kind = kind;
    }

    public synchronized void enqueue(PendingPost post) {
        queue.add(post);
    }

    public synchronized PendingPost pollPending() {
        return queue.poll();
    }
}
