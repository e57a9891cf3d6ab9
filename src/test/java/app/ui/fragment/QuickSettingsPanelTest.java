/*
 * Tests the quick-settings panel that a tap on the navigation bar opens for WebActivity's current
 * fragment. When a HomeSettingsService is registered for binding, the panel reads and sets
 * brightness and orientation through it. Setup clears ServiceLocator's static connection fields by
 * reflection, so a connection made in one test does not carry over to the next. Each test builds
 * the activity with start or startWithoutService, taps the bar and looks up controls from the
 * panel's root view. Volume goes to AudioManager and brightness ends up in the system settings.
 */
package app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.seldelin.home.settings.HomeSettingsService;
import com.seldelin.web.R;
import com.seldelin.web.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

import locator.ServiceLocator;
import quicksettings.QuickSettingsDialog;

/** The quick-settings panel of the shown screen, with the Home app's settings service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class QuickSettingsPanelTest {

    private QuickSettingsFragment<?> fragment;
    private HomeSettingsService home;

    @Before
    public void forgetEarlierConnection() throws Exception {
        // Both names must match ServiceLocator's declared fields, or getDeclaredField throws. The
        // fields are static, which is why set takes a null target.
        for (String name : new String[] {"service", "binding"}) {
            Field field = ServiceLocator.class.getDeclaredField(name);
            field.setAccessible(true);
            // binding is set to false and service to null.
            field.set(null, name.equals("binding") ? (Object) false : null);
        }
    }

    /** The service connects later, as on a device; the activity is started on the intent. */
    private void start(int homeVersion, Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        home = new HomeSettingsService(app, homeVersion);
        // Robolectric hands this service to any bindService call whose intent matches the
        // descriptor action and package, so the connection is made through the app's own bind
        // call.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(HomeSettingsService.DESCRIPTOR).setPackage(HomeSettingsService.PACKAGE),
                new ComponentName(HomeSettingsService.PACKAGE, HomeSettingsService.class.getName()), home);
        startWithoutService(intent);
    }

    private void start(int homeVersion) {
        start(homeVersion, new Intent(Intent.ACTION_MAIN));
    }

    private void startWithoutService(Intent intent) {
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The cast fails if the activity's current fragment is not a QuickSettingsFragment.
        fragment = (QuickSettingsFragment<?>) activity.getCurrentFragment();
    }

    /** A tap on the activity's navigation bar opens the shown screen's panel. */
    private void tapNavigationBar() {
        fragment.getActivity().findViewById(R.id.core_navigation_bar).performClick();
    }

    private View panel() {
        // Climbs from a view inside the dialog to its root, so later lookups cover the whole
        // dialog window.
        return fragment.quickSettingsDialog.dialog.findViewById(R.id.shared_settings_background_panel).getRootView();
    }

    private static void press(View button) {
        // A down and an up at the same moment and at 0,0, sent through touch dispatch to the
        // button.
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private int brightness() {
        // Returns -1 when the brightness setting is absent.
        return Settings.System.getInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
    }

    @Test
    public void brightnessAndOrientationGoThroughTheHomeService() {
        // Brightness is seeded before start so the slider reads 100 when the panel opens.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
        start(HomeSettingsService.CURRENT_VERSION);
        tapNavigationBar();
        // true shows the open panel took the back press. After the landscape click, the same call
        // returns false because the panel has closed.
        assertTrue(fragment.handleBackPressed());
        View panel = panel();

        SeekBar brightness = panel.findViewById(R.id.shared_settings_main_panel_brightness_seekbar);
        assertEquals(HomeSettingsService.MAX_BRIGHTNESS, brightness.getMax());
        assertEquals(100, brightness.getProgress());
        // One press moves brightness by 12: 100 becomes 112 in both the slider and the system
        // setting, and one down press brings it back to 100.
        press(panel.findViewById(R.id.shared_settings_main_panel_brightness_up));
        assertEquals(112, brightness.getProgress());
        assertEquals(112, brightness());
        press(panel.findViewById(R.id.shared_settings_main_panel_brightness_down));
        assertEquals(100, brightness());

        TextView orientation = panel.findViewById(R.id.shared_settings_main_panel_orientation_text);
        // With no orientation set, the text reads Deactivated and the unspecified button is
        // disabled. After landscape is chosen, landscape is disabled and unspecified is enabled.
        assertEquals("Orientation:\nDeactivated", orientation.getText().toString());
        assertFalse(panel.findViewById(R.id.shared_settings_main_panel_orientation_button_unspecified).isEnabled());

        // Choosing an orientation closes the panel. Reopening it builds a fresh view, so panel()
        // is looked up again.
        panel.findViewById(R.id.shared_settings_main_panel_orientation_button_landscape).performClick();
        assertFalse(fragment.handleBackPressed());
        tapNavigationBar();
        panel = panel();
        assertEquals("Orientation:\nLandscape", ((TextView) panel.findViewById(R.id.shared_settings_main_panel_orientation_text)).getText().toString());
        assertFalse(panel.findViewById(R.id.shared_settings_main_panel_orientation_button_landscape).isEnabled());
        assertTrue(panel.findViewById(R.id.shared_settings_main_panel_orientation_button_unspecified).isEnabled());
    }

    @Test
    public void volumeSliderAndButtonsSetTheMusicVolume() {
        // A VIEW intent with a web address opens the browser screen instead of the default one.
        start(HomeSettingsService.CURRENT_VERSION, new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org")));
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // Volume is set to 3 before the panel opens, so the slider starts at 3 out of the stream's
        // maximum.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        tapNavigationBar();
        View panel = panel();
        // The browser screen's panel reads the service too.
        assertEquals(HomeSettingsService.MAX_BRIGHTNESS, ((SeekBar) panel.findViewById(R.id.shared_settings_main_panel_brightness_seekbar)).getMax());
        SeekBar volume = panel.findViewById(R.id.shared_settings_main_panel_volume_seekbar);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), volume.getMax());
        assertEquals(3, volume.getProgress());

        // Each button moves the volume one step (3 to 4, later 1 to 0), while moving the slider
        // sets the stream volume directly.
        press(panel.findViewById(R.id.shared_settings_main_panel_volume_music_up));
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        volume.setProgress(1);
        assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        press(panel.findViewById(R.id.shared_settings_main_panel_volume_music_down));
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void tapOnTheBackgroundClosesThePanelAndBackClosesIt() {
        start(HomeSettingsService.CURRENT_VERSION);
        tapNavigationBar();
        Dialog dialog = fragment.quickSettingsDialog.dialog;
        // A tap on the background view closes the dialog, and afterwards back is no longer taken
        // by the panel.
        panel().findViewById(R.id.shared_settings_background_panel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(fragment.handleBackPressed());

        tapNavigationBar();
        // The next tap reopens the same Dialog object.
        assertTrue(dialog.isShowing());
        // Back through the activity also closes the dialog, but unlike the background tap it
        // clears quickSettingsDialog to null.
        fragment.getActivity().onBackPressed();
        assertFalse(dialog.isShowing());
        assertEquals(null, fragment.quickSettingsDialog);

        View bar = fragment.getActivity().findViewById(R.id.core_navigation_bar);
        // setNavigationBarVisible switches the bar between GONE and VISIBLE.
        fragment.setNavigationBarVisible(false);
        assertEquals(View.GONE, bar.getVisibility());
        fragment.setNavigationBarVisible(true);
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    @Test
    public void withoutTheHomeAppThePanelKeepsItsDefaults() {
        // With nothing bound, the panel still opens, with the brightness slider at 0 and no
        // orientation text.
        startWithoutService(new Intent(Intent.ACTION_MAIN));
        tapNavigationBar();
        View panel = panel();
        assertEquals(0, ((SeekBar) panel.findViewById(R.id.shared_settings_main_panel_brightness_seekbar)).getProgress());
        assertEquals("", ((TextView) panel.findViewById(R.id.shared_settings_main_panel_orientation_text)).getText().toString());
    }

    @Test
    public void outOfDateHomeAppGetsTheUpdatePrompt() {
        // Version 1 is older than CURRENT_VERSION, so no panel dialog is made and an update alert
        // shows instead. Its positive button starts the store page for the Home app's package.
        start(1);
        tapNavigationBar();
        assertEquals(null, fragment.quickSettingsDialog.dialog);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertEquals("Please update Seldelin Home to use the quick settings.", shadowOf(prompt).getMessage().toString());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.seldelin.home", store.getDataString());
    }
}
