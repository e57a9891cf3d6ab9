package app.scheduling;

/** Holds the callback that a loaded font goes to. */
public final class FrameScheduler {
    public Object fontCallback;
}
