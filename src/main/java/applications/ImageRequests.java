package applications;

import java.util.Hashtable;

/** When each package's image was last requested from the Applications app. */
public final class ImageRequests {
    public static final Hashtable<String, Long> lastRequestTimes = new Hashtable<>();
}
