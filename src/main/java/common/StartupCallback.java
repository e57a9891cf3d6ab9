/*
 * Logs the package name and version name when run; a failure to read the package info is logged
 * instead of thrown.
 */
package common;

import android.util.Log;

import com.seldelin.shared.BaseApplication;

import config.AppConstants;

/** Logs the app's start with its version. */
public class StartupCallback implements Runnable {

    @Override
    public void run() {
        // Catching Exception also covers NameNotFoundException from getPackageInfo.
        try {
            String version = BaseApplication.instance.getPackageManager()
                    .getPackageInfo(BaseApplication.instance.getPackageName(), 0).versionName;
            Log.i(AppConstants.tag, BaseApplication.instance.getPackageName() + " " + version + " started");
        } catch (Exception e) {
            ErrorReporter.getInstance().log("StartupCallback", e);
        }
    }
}
