/*
 * Checks start-up and the process-wide pieces it installs: the application instance, the crash
 * handler as default uncaught handler, Fresco, the account-change receiver and the protection flag
 * read from preferences. Further tests cover bitmap cache trimming, crash recording with the
 * consent dialog at the next start, and the account-name broadcast. resetProcessState clears
 * static state that would otherwise carry from one test to the next. waitFor is the polling helper
 * that the other test classes import.
 */
package com.seldelin.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import common.StorageUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.seldelin.shared.BaseApplication;
import com.seldelin.shared.account.AccountChangeReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import common.BitmapUtils;
import common.CrashHandler;
import common.ErrorReporter;
import settings.BrowserSettings;

/** Start-up (WebApplication through BaseApplication), the crash handler and the account change. */
@RunWith(RobolectricTestRunner.class)
public class CoreStartTest {

    @Before
    public void resetProcessState() {
        // Both are static; consentPending is set by a test below and would reach later tests
        // without this reset.
        ErrorReporter.getInstance().consentPending = false;
        BitmapUtils.cache.clear();
    }

    /**
     * Runs the main looper until the condition holds (at most about 10 s) and asserts it. The
     * condition is not asked again once it held, so it may take what it checks.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Checked once before looping, so a condition that already holds costs no idle or sleep.
        boolean met = condition.getAsBoolean();
        // 1000 rounds with a 10 ms sleep give the roughly 10 s bound; the sleeps also give
        // background threads real time between looper runs.
        for (int i = 0; i < 1000 && !met; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            met = condition.getAsBoolean();
        }
        // One more idle runs callbacks posted by the work that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(met);
    }

    private static boolean accountReceiverRegistered() {
        // Looks for the receiver among those registered on the application; callers poll this with
        // waitFor.
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver instanceof AccountChangeReceiver);
    }

    @Test
    public void startSetsUpTheApp() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, BaseApplication.instance);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        assertTrue(Fresco.hasBeenInitialized());
        waitFor(CoreStartTest::accountReceiverRegistered);

        // The protection flag comes from PREF_P_001 at start.
        StorageUtils.getPreferences("preferences").edit().putBoolean("PREF_P_001", true).commit();
        // Running onCreate a second time repeats start-up, which reads the flag again.
        app.onCreate();
        assertTrue(BrowserSettings.protectionEnabled);
    }

    @Test
    public void trimMemoryClearsTheCacheFromUiHiddenOn() {
        Application app = RuntimeEnvironment.getApplication();
        BitmapUtils.cache.put("https://a.example/", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // TRIM_MEMORY_RUNNING_LOW (10) is a lower level than TRIM_MEMORY_UI_HIDDEN (20), so the
        // one bitmap survives it and is dropped only at the second call.
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        assertEquals(1, BitmapUtils.cache.snapshot().size());
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        assertEquals(0, BitmapUtils.cache.snapshot().size());
    }

    @Test
    public void crashIsRecordedHandedOnAndAskedAboutAtTheNextStart() throws InterruptedException {
        Throwable[] handed = new Throwable[1];
        RuntimeException boom = new RuntimeException("boom");
        // The lambda takes the place of the next handler; handed shows the same throwable was
        // passed on to it.
        new CrashHandler((thread, e) -> handed[0] = e).uncaughtException(Thread.currentThread(), boom);
        assertSame(boom, handed[0]);
        assertEquals(1, StorageUtils.getCrashState());

        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        // The next start is acted out by rerunning onCreate while an activity is on screen to host
        // the dialog.
        RuntimeEnvironment.getApplication().onCreate();
        String tag = "AskUserAgreementToSendCrashReport";
        waitFor(() -> controller.get().getSupportFragmentManager().findFragmentByTag(tag) != null);
        // The report waits for the answer; asking again shows no second dialog.
        assertEquals(1, StorageUtils.getCrashState());
        // Marks a question as already open, so the resume below must not add a second dialog.
        ErrorReporter.getInstance().consentPending = true;
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // Counting fragments with the tag shows exactly one dialog exists.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> tag.equals(fragment.getTag())).count());
    }

    @Test
    public void answeredConsentReportsWithoutAsking() throws InterruptedException {
        // With sending already allowed, the next start reports the earlier crash without a dialog:
        // the state falls to 0 and the stored report is removed.
        ErrorReporter.getInstance().setSendAllowed(true);
        ErrorReporter.getInstance().recordCrash(new IllegalStateException("earlier"));
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        RuntimeEnvironment.getApplication().onCreate();
        waitFor(() -> StorageUtils.getCrashState() == 0);
        assertNull(StorageUtils.getPreferences("preferences").getString(ErrorReporter.PREF_CRASH_REPORT, null));
        assertFalse(ErrorReporter.getInstance().consentPending);
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("AskUserAgreementToSendCrashReport"));
    }

    @Test
    public void accountChangeKeepsTheAccountName() throws InterruptedException {
        waitFor(CoreStartTest::accountReceiverRegistered);
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.seldelin.intent.action.account.changed")
                .putExtra("com.seldelin.intent.extra.account.changed.name", " Someone@Example.com "));
        waitFor(() -> "someone@example.com".equals(StorageUtils.getPreferences("preferences").getString("PREF_ACCOUNT_NAME", null)));

        // Without the name extra the broadcast is ignored.
        app.sendBroadcast(new Intent("com.seldelin.intent.action.account.changed"));
        shadowOf(Looper.getMainLooper()).idle();
        // The name stored earlier is still there, so the broadcast without the extra did not clear
        // it.
        assertNotNull(StorageUtils.getPreferences("preferences").getString("PREF_ACCOUNT_NAME", null));
    }
}
