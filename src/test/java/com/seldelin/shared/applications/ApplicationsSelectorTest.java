/*
 * Tests SharedApplicationsSelectorFragment through AppsFragment, a small subclass that supplies
 * its title, hint and extra panel. Setup registers ApplicationsProvider under its authority. Each
 * test installs launcher packages, opens the fragment in a BaseActivity built on a chosen intent,
 * and waits with waitFor until the adapter has filled from the provider. The tests cover sorting
 * by title, filtering and clearing, search mode and back handling, launching or returning a
 * shortcut selection depending on the intent action, and the prompt shown when the list is empty.
 */
package com.seldelin.shared.applications;

import static com.seldelin.web.CoreStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.seldelin.applications.provider.ApplicationsProvider;
import com.seldelin.shared.SeldelinBaseApps;
import com.seldelin.shared.activity.BaseActivity;
import com.seldelin.shared.applications.fragment.SharedApplicationsSelectorFragment;
import com.seldelin.shared.applications.provider.model.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.base.Ids;

@RunWith(RobolectricTestRunner.class)
public class ApplicationsSelectorTest {

    /**
     * Fills in the abstract parts: the first test checks the title and hint, and the extra panel
     * is an empty LinearLayout.
     */
    public static class AppsFragment extends SharedApplicationsSelectorFragment {
        @Override
        public String getSelectorTitle() {
            return "Applications";
        }

        @Override
        public String getHintText() {
            return "Filter";
        }

        @Override
        public LinearLayout createAdditionalPanel() {
            return new LinearLayout(requireContext());
        }
    }

    private android.app.Application context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Registers the provider under its authority, so the fragment's queries reach it.
        Robolectric.setupContentProvider(ApplicationsProvider.class, ApplicationsProvider.AUTHORITY);
    }

    private AppsFragment open(Intent intent) throws Exception {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class, intent).setup().get();
        activity.openFragment(0, AppsFragment.class, false);
        // Commits the fragment transaction so that getCurrentFragment returns the new fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return (AppsFragment) activity.getCurrentFragment();
    }

    private static String titles(AppsFragment fragment) {
        StringBuilder sb = new StringBuilder();
        for (Application app : fragment.appsAdapter.items) {
            // Ends each title with ';', so two apps give "Atlas;Notes;".
            sb.append(app.getTitleOnDevice()).append(';');
        }
        return sb.toString();
    }

    private void installTwoApps() {
        LauncherApps.install(context, "org.example.notes", "org.example.notes.Main", "Notes");
        LauncherApps.install(context, "org.example.atlas", "org.example.atlas.Main", "Atlas");
    }

    @Test
    public void gridListsTheProvidersApplicationsByTitle() throws Exception {
        installTwoApps();
        AppsFragment fragment = open(new Intent());
        waitFor(() -> fragment.appsAdapter.getCount() == 2);
        // Notes is installed before Atlas, yet Atlas comes first: the grid is sorted by title.
        assertEquals("Atlas;Notes;", titles(fragment));
        assertEquals("Applications", fragment.viewBinding.title.getText().toString());
        assertEquals("Filter", fragment.searchEditText.getHint().toString());
    }

    @Test
    public void filterQueriesTheProviderAgain() throws Exception {
        installTwoApps();
        AppsFragment fragment = open(new Intent());
        waitFor(() -> fragment.appsAdapter.getCount() == 2);
        // "not" matches only Notes; the count drops to 1 once the provider has been queried again.
        fragment.searchEditText.setText("not");
        waitFor(() -> fragment.appsAdapter.getCount() == 1);
        assertEquals("Notes;", titles(fragment));
        // The clear button empties the filter and the whole list comes back.
        fragment.getView().findViewById(Ids.shared_grid_selector_fragment_filter_clear_button).performClick();
        // The field empties at once, while the full list comes back only after the provider is
        // queried again.
        assertEquals("", fragment.searchEditText.getText().toString());
        waitFor(() -> fragment.appsAdapter.getCount() == 2);
    }

    @Test
    public void searchModeShowsTheFilterAndBackLeavesIt() throws Exception {
        AppsFragment fragment = open(new Intent());
        assertEquals(View.GONE, fragment.viewBinding.searchPanel.getVisibility());
        // switchMode shows the search panel and hides the title.
        fragment.switchMode();
        assertEquals(View.VISIBLE, fragment.viewBinding.searchPanel.getVisibility());
        assertEquals(View.GONE, fragment.viewBinding.title.getVisibility());
        fragment.searchEditText.setText("x");
        // With filter text present, the fragment takes the back press. The activity's back press
        // then leaves search mode, hides the panel and clears the text.
        assertTrue(fragment.handleBackPressed());
        fragment.requireActivity().onBackPressed();
        assertFalse((Boolean) fragment.viewModel.searchMode.getValue());
        assertEquals(View.GONE, fragment.viewBinding.searchPanel.getVisibility());
        assertEquals("", fragment.searchEditText.getText().toString());
    }

    @Test
    public void tapLaunchesTheApplication() throws Exception {
        installTwoApps();
        AppsFragment fragment = open(new Intent());
        waitFor(() -> fragment.appsAdapter.getCount() == 2);
        // Position 1 is Notes after sorting; with a plain intent the tap starts that app's
        // activity.
        fragment.viewBinding.grid.performItemClick(null, 1, 1);
        Intent started = shadowOf(context).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(new ComponentName("org.example.notes", "org.example.notes.Main"), started.getComponent());
    }

    @Test
    public void tapReturnsTheShortcutSelection() throws Exception {
        installTwoApps();
        // With the select-shortcut action, a tap returns the chosen package and class as result
        // extras with RESULT_OK and finishes the activity instead of launching the app. Position 0
        // is Atlas.
        AppsFragment fragment = open(new Intent("com.seldelin.intent.action.applications.select.app.shortcut"));
        waitFor(() -> fragment.appsAdapter.getCount() == 2);
        Activity activity = fragment.requireActivity();
        fragment.viewBinding.grid.performItemClick(null, 0, 0);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("org.example.atlas", shadow.getResultIntent().getStringExtra("com.seldelin.intent.extra.applications.select.app.shortcut.package"));
        assertEquals("org.example.atlas.Main", shadow.getResultIntent().getStringExtra("com.seldelin.intent.extra.applications.select.app.shortcut.class"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyListAsksToInstallOrLoadTheApplicationsApp() throws Exception {
        open(new Intent());
        // With no applications listed, the fragment starts an activity later, so the test waits
        // for it to appear.
        waitFor(() -> shadowOf(context).peekNextStartedActivity() != null);
        Intent store = shadowOf(context).getNextStartedActivity();
        // The message argument shows the actual data string if the check fails.
        assertTrue(store.getDataString(), store.getDataString().contains(SeldelinBaseApps.APPLICATIONS.getPackageName()));

        // Once the applications app is installed, opening the fragment again must broadcast a load
        // request addressed to that app's package.
        LauncherApps.install(context, SeldelinBaseApps.APPLICATIONS.getPackageName(), null, null);
        open(new Intent());
        waitFor(() -> shadowOf(context).getBroadcastIntents().stream()
                .anyMatch(i -> "com.seldelin.intent.action.applications.load".equals(i.getAction())));
        Intent load = shadowOf(context).getBroadcastIntents().stream()
                .filter(i -> "com.seldelin.intent.action.applications.load".equals(i.getAction())).findFirst().get();
        assertEquals(SeldelinBaseApps.APPLICATIONS.getPackageName(), load.getComponent().getPackageName());
    }
}
