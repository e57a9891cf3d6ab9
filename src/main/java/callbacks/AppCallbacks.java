package callbacks;

/** Marks the suite's application classes. */
public interface AppCallbacks {
}
