package urls;

/**
 * URL helpers for the browser screen.
 */
public final class UrlUtils {
    private UrlUtils() {
    }

    /**
     * Trims a hit-test extra. Returns null when there is nothing usable (null or blank).
     */
    public static String cleanUrl(String url) {
        if (url == null) {
            return null;
        }
        String trimmed = url.trim();
        return trimmed.isEmpty() ? null : trimmed;
    }
}
