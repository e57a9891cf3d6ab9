/*
 * Sends licence-check result broadcasts to a running WebActivity and checks that the retry result
 * and the check-in-progress result only show a toast. The licence flag stays false, the activity
 * keeps running and no licence dialog is created. LicenseState.licensed is static, so it is reset
 * after each test.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.seldelin.shared.activity.BaseActivity;
import com.seldelin.web.R;
import com.seldelin.web.WebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.license.LicenseState;

/** Licence results that neither license nor close: retry (ActivityRunnable 16) and check in progress (ActivityAction 18). */
@RunWith(RobolectricTestRunner.class)
public class LicenceResultTest {

    @After
    public void resetLicence() {
        LicenseState.licensed = false;
    }

    /**
     * Broadcasts the result and code under the action the activity receives, then idles the main
     * looper so the receiver has run before the caller reads the toast.
     */
    private static void send(int result, int code) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BaseActivity.LICENSE_RESULT_ACTION)
                .putExtra("com.seldelin.intent.extra.license.check.result", result)
                .putExtra("com.seldelin.intent.extra.license.check.result.code", code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void retryAndCheckInProgressOnlyTellTheUser() {
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The pair (1, 2) must give the retry toast and (2, 4) the in-progress toast. Each toast
        // is read right after its own broadcast because only the latest toast is checked.
        send(1, 2);
        assertEquals(activity.getString(R.string.core_license_retry), ShadowToast.getTextOfLatestToast());
        send(2, 4);
        assertEquals(activity.getString(R.string.core_license_check_in_progress), ShadowToast.getTextOfLatestToast());

        // Neither result may license, finish the activity or open the licence dialog.
        assertFalse(LicenseState.licensed);
        assertFalse(activity.isFinishing());
        assertNull(activity.licenseDialog);
    }
}
