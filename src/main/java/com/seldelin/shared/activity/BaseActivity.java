package com.seldelin.shared.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.seldelin.shared.BaseApplication;
import com.seldelin.shared.navigation.NavigationItem;
import com.seldelin.web.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.dispatch.DispatchRunnable;
import app.refs.ActivityReference;
import app.ui.fragment.QuickSettingsFragment;
import common.ErrorReporter;
import locator.ServiceLocator;

/**
 * The suite's activity: a navigation bar over one fragment screen at a time, a full-screen layer
 * (for web video), the back key routed to the shown fragment, and the licence result receiver
 * registered while the activity is started.
 */
public class BaseActivity extends AppCompatActivity {

    public static final String LICENSE_RESULT_ACTION = "com.seldelin.intent.action.license.check.result";
    private static final String ARG_NAVIGATION_ICON = "com.seldelin.shared.navigation.icon";

    /** The resumed activity, which asks pending questions such as the crash-report consent. */
    private static WeakReference<BaseActivity> resumed = new WeakReference<>(null);

    /** The screens; addFragments() fills it, and the first one is shown at start. */
    public final ArrayList<NavigationItem> navigator = new ArrayList<>();
    /** The orientation the app uses; fragments that change it restore it with setSeldelinOrientation(). */
    public int seldelinOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    /** The licence result shown to the user, if any. */
    public Dialog licenseDialog;

    private LicenseResultReceiver licenseResultReceiver;
    private View navigationBar;
    private ImageView navigationIcon;
    private TextView navigationTitle;
    private FrameLayout fullscreenContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_base_activity);
        navigationBar = findViewById(R.id.core_navigation_bar);
        navigationIcon = findViewById(R.id.core_navigation_icon);
        navigationTitle = findViewById(R.id.core_navigation_title);
        fullscreenContainer = findViewById(R.id.core_fullscreen_container);
        // A tap on the navigation bar opens the shown screen's quick-settings panel.
        navigationBar.setOnClickListener(v -> {
            Fragment fragment = getCurrentFragment();
            if (fragment instanceof QuickSettingsFragment) {
                ((QuickSettingsFragment<?>) fragment).displayQuickSettings();
            }
        });
        if (savedInstanceState == null) {
            addFragments();
            if (!navigator.isEmpty()) {
                NavigationItem item = navigator.get(0);
                Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                        .instantiate(getClassLoader(), item.fragmentClassName);
                showFragment(item.iconRes, fragment, false);
            }
        }
    }

    /** A new intent becomes the activity's intent, which subclasses handle in setIntent. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /** Fills {@link #navigator}; the first item is the start screen. */
    public void addFragments() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Bound ahead, so that the quick-settings panel reads the Home app's values when it opens.
        ServiceLocator.getSettingsService(true, null);
        licenseResultReceiver = new LicenseResultReceiver(this);
        ContextCompat.registerReceiver(this, licenseResultReceiver,
                new IntentFilter(LICENSE_RESULT_ACTION), ContextCompat.RECEIVER_EXPORTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = new WeakReference<>(this);
        askCrashReportConsentIfPending();
    }

    @Override
    protected void onPause() {
        if (resumed.get() == this) {
            resumed = new WeakReference<>(null);
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (licenseResultReceiver != null) {
            unregisterReceiver(licenseResultReceiver);
            licenseResultReceiver = null;
        }
        super.onStop();
    }

    /**
     * On the main thread: when a crash of a previous run waits for the user's consent to send bug
     * reports, the resumed activity asks it (one dialog, DispatchRunnable kind 16).
     */
    public static void askCrashReportConsentIfPending() {
        BaseActivity activity = resumed.get();
        ErrorReporter reporter = ErrorReporter.getInstance();
        if (activity != null && activity.isActivityOk() && reporter.consentPending) {
            reporter.consentPending = false;
            new DispatchRunnable(16, new ActivityReference(activity)).run();
        }
    }

    public boolean isActivityOk() {
        return !isFinishing() && !isDestroyed();
    }

    /** Replaces the shown screen by a new fragment of the class; addToBackStack lets back return. */
    public void openFragment(int iconRes, Class<?> fragmentClass, boolean addToBackStack) {
        Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClassLoader(), fragmentClass.getName());
        showFragment(iconRes, fragment, addToBackStack);
    }

    private void showFragment(int iconRes, Fragment fragment, boolean addToBackStack) {
        Bundle args = new Bundle();
        args.putInt(ARG_NAVIGATION_ICON, iconRes);
        fragment.setArguments(args);
        Fragment current = getCurrentFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.core_fragment_container, fragment, fragment.getClass().getName());
        // Opening the shown screen again replaces it without growing the back stack.
        if (addToBackStack && current != null && current.getClass() != fragment.getClass()) {
            transaction.addToBackStack(fragment.getClass().getName());
        }
        transaction.commitAllowingStateLoss();
        // At once, so that a screen opened while the activity resumes is the one that resumes.
        getSupportFragmentManager().executePendingTransactions();
    }

    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.core_fragment_container);
    }

    /** Back goes to the shown screen first; otherwise to the previous screen, or leaves. */
    @Override
    public void onBackPressed() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof QuickSettingsFragment && ((QuickSettingsFragment<?>) fragment).handleBackPressed()) {
            ((QuickSettingsFragment<?>) fragment).onBackPressed();
            return;
        }
        super.onBackPressed();
    }

    /** Shows the shown screen's icon and title in the navigation bar. */
    public void updateNavigationBar() {
        Fragment fragment = getCurrentFragment();
        if (fragment == null || navigationBar == null) {
            return;
        }
        if (fragment.getArguments() != null && fragment.getArguments().getInt(ARG_NAVIGATION_ICON) != 0) {
            navigationIcon.setImageResource(fragment.getArguments().getInt(ARG_NAVIGATION_ICON));
        }
        if (fragment instanceof QuickSettingsFragment) {
            navigationTitle.setText(((QuickSettingsFragment<?>) fragment).title);
        }
        navigationBar.setBackgroundColor(BaseApplication.primaryColor);
    }

    public void setNavigationBarVisible(boolean visible) {
        navigationBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean isFullScreenViewDisplayed() {
        return fullscreenContainer.getChildCount() > 0;
    }

    public void displayFullscreenView(View view) {
        fullscreenContainer.addView(view);
        fullscreenContainer.setVisibility(View.VISIBLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void removeFullscreenView() {
        fullscreenContainer.removeAllViews();
        fullscreenContainer.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void setSeldelinOrientation() {
        setRequestedOrientation(seldelinOrientation);
    }
}
