/*
 * Receives license-check result broadcasts for one activity, which it holds only weakly. It maps
 * each pair of result and code extras to an ActivityAction or ActivityRunnable and posts it
 * through BackgroundExecutor. Some outcomes are also sent to BaseApplication.reportException with
 * a readable label built by reportLicenseError. The shared LicenseState.licensed flag gates all
 * processing: once a result of 0 sets it, later broadcasts are ignored by every receiver.
 */
package com.seldelin.shared.activity;

import app.tasks.ActivityRunnable;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.seldelin.shared.BaseApplication;

import common.BackgroundExecutor;

import app.actions.ActivityAction;

import app.license.LicenseState;

import java.lang.ref.WeakReference;

public class LicenseResultReceiver extends BroadcastReceiver {
    public static final int defaultFlags = 0;
    /**
     * The weak reference lets the activity be collected while this receiver is still registered.
     * After that, get() returns null and onReceive does nothing.
     */
    public final WeakReference<BaseActivity> activityRef;

    public LicenseResultReceiver(BaseActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * Builds the reported message from the raw numbers. It appends a name for results 1 to 6 and
     * codes 0 to 2, and leaves other values as bare numbers. For example, result 2 and code 7
     * report "L_WOW: 2 NON_MATCHING_UID, 7", with key as the second argument.
     */
    public static void reportLicenseError(int result, String key, int code) {
        // Both values are -1 when onReceive found neither extra, since -1 is its default. That
        // case gets a fixed message instead of the labelled one.
        if (result == -1 && code == -1) {
            BaseApplication.reportException(new Exception("L_WOW -1 -1"), key);
            return;
        }

        StringBuilder resultText = new StringBuilder(String.valueOf(result));
        switch (result) {
            case 1:
                resultText.append(" INVALID_PACKAGE_NAME");
                break;
            case 2:
                resultText.append(" NON_MATCHING_UID");
                break;
            case 3:
                resultText.append(" NOT_MARKET_MANAGED");
                break;
            case 4:
                resultText.append(" CHECK_IN_PROGRESS");
                break;
            case 5:
                resultText.append(" INVALID_PUBLIC_KEY");
                break;
            case 6:
                resultText.append(" MISSING_PERMISSION");
                break;
            default:
                break;
        }

        StringBuilder codeText = new StringBuilder(String.valueOf(code));
        switch (code) {
            case 0:
                codeText.append(" POLICY_LICENSED");
                break;
            case 1:
                codeText.append(" POLICY_NOT_LICENSED");
                break;
            case 2:
                codeText.append(" POLICY_RETRY");
                break;
            default:
                break;
        }

        BaseApplication.reportException(new Exception("L_WOW: " + resultText + ", " + codeText),
                key);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        final BaseActivity activity = this.activityRef.get();
        // Ends early when the activity is gone, when licensing has already succeeded or when the
        // activity reports it is not ok.
        if (activity != null && !LicenseState.licensed && activity.isActivityOk()) {
            if (intent.getAction().equals("com.seldelin.intent.action.license.check.result")) {
                // A missing result extra reads as -1. That value matches no case below, so nothing
                // is posted or reported.
                final int result = intent.getIntExtra("com.seldelin.intent.extra.license.check.result", -1);
                final int code = intent.getIntExtra("com.seldelin.intent.extra.license.check.result.code", -1);
                switch (result) {
                    case 0:
                        LicenseState.licensed = true;
                        BackgroundExecutor.post(new ActivityAction(activity, 14, (byte) 0));
                        break;
                    case 1:
                        // With result 1, a code outside 0 to 2 falls through without posting or
                        // reporting anything.
                        switch (code) {
                            case 0:
                                BackgroundExecutor.post(new ActivityAction(activity, 15, (byte) 0));
                                break;
                            case 1:
                                BackgroundExecutor.post(new ActivityAction(activity, 16, (byte) 0));
                                reportLicenseError(result, "L_Result_1", code);
                                break;
                            case 2:
                                BackgroundExecutor.post(new ActivityRunnable
                                        (16, activity));
                                break;
                        }
                        break;
                    case 2:
                        // Code 4 is the one result-2 outcome that is not reported. It posts action
                        // 18, while every other code posts action 17 and sends a report.
                        if (code != 4) {
                            BackgroundExecutor.post(new ActivityAction(activity, 17, (byte) 0));
                            reportLicenseError(result, "L_Result_2", code);
                        } else {
                            BackgroundExecutor.post(new ActivityAction(activity, 18, (byte) 0));
                        }
                        break;
                }
            }
        }
    }
}
