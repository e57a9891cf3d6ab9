package result;

/** Receives an activity or permission result. */
public interface ActivityResultListener {
    void onResult(Object result);
}
