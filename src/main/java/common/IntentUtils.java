package common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.Toast;

import com.seldelin.shared.BaseApplication;
import com.seldelin.web.R;

/** The app's one intent helper: toasts, installed packages, launching and the store page. */
public final class IntentUtils {

    private IntentUtils() {
    }

    /** Shows the text with the Toast duration given (0 short, 1 long), on the main thread. */
    public static void showToast(int duration, String text) {
        Runnable show = () -> Toast.makeText(BaseApplication.instance, text, duration).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            BackgroundExecutor.post(show);
        }
    }

    /** The installed package's info, or null when it is not installed. */
    public static PackageInfo findPackage(String packageName) {
        try {
            return BaseApplication.instance.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isInstalled(String packageName) {
        return findPackage(packageName) != null;
    }

    public static boolean isPackageInstalled(String packageName) {
        return isInstalled(packageName);
    }

    /** Starts the package's launcher activity; opens its store page when it has none. */
    public static void launchPackage(String packageName, Activity activity) {
        Intent intent = BaseApplication.instance.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            openInStore(packageName, activity);
            return;
        }
        start(intent, activity);
    }

    /** Opens the package's store page, in the store app if there is one, else on the web. */
    public static void openInStore(String packageName, Activity activity) {
        try {
            start(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)), activity);
        } catch (ActivityNotFoundException e) {
            start(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)), activity);
        }
    }

    public static void promptInstall(String packageName, Activity activity) {
        openInStore(packageName, activity);
    }

    public static void requestInstall(String packageName, Activity activity) {
        openInStore(packageName, activity);
    }

    /** Handles a failed start: no app for the intent is told to the user. False when not handled. */
    public static boolean handle(Intent intent, RuntimeException e, Activity activity) {
        if (e instanceof ActivityNotFoundException) {
            showToast(Toast.LENGTH_LONG, BaseApplication.instance.getString(R.string.core_no_application_found));
            return true;
        }
        return false;
    }

    private static void start(Intent intent, Activity activity) {
        Context context = activity != null ? activity : BaseApplication.instance;
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
