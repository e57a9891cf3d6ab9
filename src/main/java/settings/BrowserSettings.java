package settings;

/**
 * The browser's protection flag, loaded at start from "PREF_P_001" in prefs "preferences" and
 * saved there by the shield button.
 */
public final class BrowserSettings {
    public static boolean protectionEnabled;

    private BrowserSettings() {
    }
}
