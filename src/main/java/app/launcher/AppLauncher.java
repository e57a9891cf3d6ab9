package app.launcher;

import android.widget.Toast;

import com.seldelin.shared.BaseApplication;
import com.seldelin.shared.applications.provider.model.Application;
import com.seldelin.web.R;

import common.IntentUtils;

public final class AppLauncher {
    /** Tells the user that the application is not installed or could not be started. */
    public static void onLaunchFailed(Application application) {
        IntentUtils.showToast(Toast.LENGTH_LONG, BaseApplication.instance.getString(
                R.string.shared_applications_selector_fragment_app_launch_error) + application.getTitleOnDevice());
    }
}
