package dispatch;

import com.seldelin.shared.activity.BaseActivity;

import common.BackgroundExecutor;
import common.ErrorReporter;

/** Start-up tasks by kind. Kind 2: report the previous run's crash. */
public class DispatchTask implements Runnable {

    public final int kind;

    public DispatchTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            ErrorReporter reporter = ErrorReporter.getInstance();
            Boolean allowed = reporter.isSendAllowed();
            if (allowed != null) {
                String report = reporter.takeCrashReport();
                if (allowed) {
                    reporter.report(new Exception("Previous crash"), "Report previous crash", report, true);
                }
            } else {
                // The report waits for the answer, which the resumed activity asks now or when
                // one resumes.
                reporter.consentPending = true;
                BackgroundExecutor.post(BaseActivity::askCrashReportConsentIfPending);
            }
        }
    }
}
