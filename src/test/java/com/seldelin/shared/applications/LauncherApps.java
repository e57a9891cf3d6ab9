/*
 * Installs a package in Robolectric's shadow package manager. When a class name is given, it also
 * adds one activity with that label and a MAIN/LAUNCHER intent filter, so a query for launcher
 * activities finds it.
 */
package com.seldelin.shared.applications;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.shadows.ShadowPackageManager;

/** Test set-up: launcher apps in the package manager. */
public final class LauncherApps {
    /**
     * A null className installs the package with no activity, so a launcher query finds nothing
     * for it.
     */
    public static void install(Context context, String packageName, String className, String label) {
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        pm.installPackage(info);
        if (className != null) {
            ComponentName component = new ComponentName(packageName, className);
            ActivityInfo activity = pm.addActivityIfNotPresent(component);
            activity.nonLocalizedLabel = label;
            // The filter needs both ACTION_MAIN and CATEGORY_LAUNCHER; a launcher intent carries
            // both, so without the category it would not match.
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(component, filter);
        }
    }
}
