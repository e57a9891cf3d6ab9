package app.tasks;

/** Work that runs once a task completes. */
public interface Continuation {
    void onComplete(Task task) throws Exception;
}
