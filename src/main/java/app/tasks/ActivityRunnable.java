package app.tasks;

import com.seldelin.shared.activity.BaseActivity;
import com.seldelin.web.R;

import common.IntentUtils;

/** Activity tasks by kind. Kind 16: the licence check must be retried later (POLICY_RETRY). */
public final class ActivityRunnable implements Runnable {

    public final int kind;
    public final BaseActivity activity;

    public ActivityRunnable(int kind, BaseActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (kind == 16 && activity.isActivityOk()) {
            IntentUtils.showToast(1, activity.getString(R.string.core_license_retry));
        }
    }
}
