/*
 * Checks the crash-report consent dialog in a Robolectric-built WebActivity. Setup marks consent
 * as pending on the shared ErrorReporter singleton before the activity starts, and the activity
 * then shows a ConfirmDialogFragment under TAG. The tests find the dialog in the fragment manager
 * by that tag, click its yes button and read the answer stored on ErrorReporter. The flag lives on
 * a singleton that every test shares, so the @After step clears it again.
 */
package app.dispatch;

import android.content.Intent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.seldelin.web.R;
import com.seldelin.web.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.refs.ActivityReference;
import common.ErrorReporter;
import dialogs.ConfirmDialogFragment;

/** The crash-report consent: BaseActivity asks it with DispatchRunnable kind 16 and the two-button dialog. */
@RunWith(RobolectricTestRunner.class)
public class ConsentDialogTest {
    /**
     * Fragment-manager tag used to find the consent dialog; dialog() returns null once no fragment
     * carries it.
     */
    private static final String TAG = "AskUserAgreementToSendCrashReport";

    private ActivityController<WebActivity> controller;

    @Before
    public void crashWaitsForConsent() {
        // Set before buildActivity so the activity finds consent pending while it starts; the
        // dialog is asked for during that start.
        ErrorReporter.getInstance().consentPending = true;
        controller = Robolectric.buildActivity(WebActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        // Runs the posted main-looper work, so the dialog's fragment transaction has committed
        // before any test looks it up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void reset() {
        ErrorReporter.getInstance().consentPending = false;
    }

    private ConfirmDialogFragment dialog() {
        return (ConfirmDialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag(TAG);
    }

    private String text(int id) {
        // Reads a TextView inside the dialog's view; requireView throws if the dialog has already
        // been removed.
        return ((TextView) dialog().requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void yesIsKeptAsTheAnswer() {
        ConfirmDialogFragment fragment = dialog();
        assertTrue(fragment.requireDialog().isShowing());
        assertFalse(fragment.isCancelable());
        assertEquals("Bug reports", text(R.id.shared_dialog_two_buttons_title));
        assertEquals(controller.get().getString(R.string.shared_allow_send_bug_report_message), text(R.id.shared_dialog_two_buttons_message));
        // null means the user has not answered yet, as distinct from TRUE or FALSE.
        assertNull(ErrorReporter.getInstance().isSendAllowed());

        fragment.requireView().findViewById(R.id.shared_dialog_two_buttons_yes_button).performClick();
        // Lets the dismissal run through the looper, so the fragment is removed and dialog()
        // returns null below.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Boolean.TRUE, ErrorReporter.getInstance().isSendAllowed());
        assertNull(dialog());
    }

    @Test
    public void oneDialogAtATimeAndItKeepsItsTextOnRotation() {
        // Asks again through the same kind 16 while the dialog is already showing; the count below
        // must still find exactly one fragment with the tag.
        new DispatchRunnable(16, new ActivityReference(controller.get())).run();
        shadowOf(Looper.getMainLooper()).idle();
        int shown = 0;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (TAG.equals(f.getTag())) {
                shown++;
            }
        }
        assertEquals(1, shown);

        // Recreating the activity restores the dialog fragment. The title check shows its text
        // came back with it, and the click shows that the restored button still records the
        // answer.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Bug reports", text(R.id.shared_dialog_two_buttons_title));
        dialog().requireView().findViewById(R.id.shared_dialog_two_buttons_yes_button).performClick();
        assertEquals(Boolean.TRUE, ErrorReporter.getInstance().isSendAllowed());
    }
}
