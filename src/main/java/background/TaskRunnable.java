/*
 * A Runnable whose kind selects the job; only kind 5 does work. It reads the bundled raw host list
 * line by line and adds the hosts to SessionState.entries, which BrowserWebViewClient consults for
 * every intercepted request.
 */
package background;

import com.seldelin.shared.BaseApplication;
import com.seldelin.web.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import common.ErrorReporter;
import session.SessionState;

/** Start-up tasks by kind. Kind 5 loads the protection list's hosts into SessionState.entries. */
public class TaskRunnable implements Runnable {

    public final int kind;

    public TaskRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 5) {
            return;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                BaseApplication.instance.getResources().openRawResource(R.raw.core_protection_hosts),
                StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                // After trimming, blank lines and lines starting with # are skipped. Each
                // remaining line is added whole, so a host and an inline comment on one line would
                // form one entry.
                if (!line.isEmpty() && !line.startsWith("#")) {
                    // The lock is taken per line because shouldInterceptRequest scans the same set
                    // under this lock, so page lookups can run between additions while the list
                    // loads.
                    synchronized (SessionState.entries) {
                        SessionState.entries.add(line);
                    }
                }
            }
        } catch (IOException e) {
            // A read failure ends the load; hosts added before it stay in the set.
            ErrorReporter.getInstance().log("TaskRunnable.loadProtectionHosts", e);
        }
    }
}
