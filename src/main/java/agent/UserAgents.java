package agent;

/**
 * User-agent strings for the browser's web view and for the search requests. The default one
 * names a mobile browser, the alternate one a desktop browser.
 */
public final class UserAgents {
    public static String defaultAgent = "Mozilla/5.0 (Linux; Android 10; K) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36";
    public static String alternateAgent = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36";

    private UserAgents() {
    }
}
