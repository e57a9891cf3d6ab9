package com.seldelin.shared;

import common.IntentUtils;

/** The suite's apps and their packages. */
public enum SeldelinBaseApps {
    HOME("com.seldelin.home"),
    APPLICATIONS("com.seldelin.applications"),
    WEB("com.seldelin.web"),
    PHOTOS("com.seldelin.photos"),
    LEISURES("com.seldelin.leisures");

    private final String packageName;

    SeldelinBaseApps(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isInstalled() {
        return IntentUtils.isInstalled(packageName);
    }

    /** An intent for the action, to be handled inside this app. */
    public android.content.Intent createIntent(String action) {
        return new android.content.Intent(action).setPackage(packageName);
    }

    /** An intent for the action, sent to the named activity of this app. */
    public android.content.Intent createIntent(String action, String className) {
        return new android.content.Intent(action).setClassName(packageName, className);
    }
}
