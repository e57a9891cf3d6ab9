package urls;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Patterns;

import com.seldelin.shared.BaseApplication;

import java.net.URISyntaxException;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Web URL pattern and the hand-off of URLs that belong to other apps (mailto:, tel:, geo:,
 * market://, intent://).
 */
public final class UrlPatterns {
    public static final Pattern urlPattern = Patterns.WEB_URL;

    private UrlPatterns() {
    }

    /** True when the URL is one that only other apps handle. */
    public static boolean isHandOff(String url) {
        String lower = url.toLowerCase();
        return lower.startsWith("mailto:") || lower.startsWith("tel:") || lower.startsWith("geo:")
                || lower.startsWith("market://") || lower.startsWith("intent://");
    }

    /**
     * True when an activity that is not a plain web browser handles the intent.
     */
    public static boolean isHandledByApp(Intent intent) {
        PackageManager pm = BaseApplication.instance.getPackageManager();
        HashSet<String> browsers = new HashSet<>();
        for (ResolveInfo info : pm.queryIntentActivities(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")), 0)) {
            browsers.add(info.activityInfo.packageName);
        }
        List<ResolveInfo> handlers = pm.queryIntentActivities(intent, 0);
        for (ResolveInfo info : handlers) {
            if (!browsers.contains(info.activityInfo.packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the URL in the app that handles it. Returns false when none does.
     */
    public static boolean launchIntent(String url, Activity activity) {
        try {
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            activity.startActivity(intent);
            return true;
        } catch (URISyntaxException | ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Lets the user pick the app for the URL (a mailto: address is written with ACTION_SENDTO).
     */
    public static void launchChooser(String url, Activity activity) {
        Intent intent = new Intent(url.toLowerCase().startsWith("mailto:") ? Intent.ACTION_SENDTO : Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
