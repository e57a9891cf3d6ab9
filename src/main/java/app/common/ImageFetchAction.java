package app.common;

/**
 * The Applications app's broadcast receiver, which takes the "load" and "fetch local image"
 * requests of the selectors.
 */
public final class ImageFetchAction {
    public static final String componentClassName = "com.seldelin.applications.receiver.ApplicationsReceiver";
}
