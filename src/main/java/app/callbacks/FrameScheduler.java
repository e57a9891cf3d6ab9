package app.callbacks;

/** The frame compositor's callback; kind 23 belongs to an AnimatedFrameRenderer (target). */
public final class FrameScheduler {
    public final int kind;
    public final Object target;

    public FrameScheduler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
