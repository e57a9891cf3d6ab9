package app.refs;

import com.seldelin.shared.activity.BaseActivity;

import java.lang.ref.WeakReference;

/** Holds an activity weakly for a task that runs later on it. */
public class ActivityReference {
    public final WeakReference<BaseActivity> activityRef;

    public ActivityReference(BaseActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }
}
