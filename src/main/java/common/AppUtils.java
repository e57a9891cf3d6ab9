package common;

/**
 * The app's theme and loader helpers.
 */
public final class AppUtils {

    /** The app's theme style, which gives colorSecondaryCompat. */
    public static int getThemeStyle() {
        return com.seldelin.web.R.style.core_web_theme;
    }
    private AppUtils() {
    }

    /** Reloads the bookmark list with the current filter; the progress view shows until it is in. */
    public static void reloadBookmarks(final com.seldelin.web.fragments.WebSelectBookmarkFragment fragment, final app.dispatch.BookmarkFragmentHelper helper) {
        fragment.viewModel.loading.setValue(true);
        helper.restart(fragment);
    }

    /** Starts the package's launcher activity in a new task; ActivityNotFoundException when it has none. */
    public static void startLauncherActivity(final String packageName) {
        final android.content.Context context = com.seldelin.shared.BaseApplication.instance;
        final android.content.Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            throw new android.content.ActivityNotFoundException("No launcher activity in " + packageName);
        }
        context.startActivity(intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
