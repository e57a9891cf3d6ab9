package download;

/** Told whether a request was granted. */
public interface ResultHandler {
    void onResult(Boolean granted);
}
