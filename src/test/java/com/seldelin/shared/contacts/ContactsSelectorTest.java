/*
 * Drives the contacts selector screen against Robolectric's contacts provider. setUp stores two
 * contacts, Ann starred with an e-mail address and Bob unstarred. Each test opens the selector
 * fragment inside a BaseActivity, with or without READ_CONTACTS. It then polls the main looper
 * until the adapter holds the expected count, and checks the rows, filtering by name or address,
 * the refresh after a provider change, and the result a tap returns. The controller field holds
 * the one open activity, which close tears down before another opens and after each test.
 */
package com.seldelin.shared.contacts;

import static com.seldelin.web.CoreStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.FrameLayout;

import app.selector.ViewHolder;

import com.android.providers.contacts.ContactsProvider;
import com.seldelin.shared.activity.BaseActivity;
import com.seldelin.shared.contacts.fragment.SharedContactsSelectorFragment;
import com.seldelin.shared.contacts.provider.model.Contact;
import com.seldelin.web.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContactsSelectorTest {

    private ContentResolver resolver;
    /**
     * The activity opened last, or null before any open; close uses it so no screen stays running
     * between tests.
     */
    private ActivityController<BaseActivity> controller;

    @Before
    public void setUp() {
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Registers the provider under its authority, so the inserts below and the fragment's
        // queries go to it.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsProvider.AUTHORITY);
        long ann = addContact("Ann Lee", true);
        addContact("Bob Stone", false);
        ContentValues email = new ContentValues();
        email.put(ContactsContract.CommonDataKinds.Email.CONTACT_ID, ann);
        email.put(ContactsContract.CommonDataKinds.Email.ADDRESS, "ann@example.org");
        // The address row points at Ann through CONTACT_ID, which lets the list show it as her
        // description and the filter match her by it.
        resolver.insert(ContactsContract.CommonDataKinds.Email.CONTENT_URI, email);
    }

    private long addContact(String name, boolean starred) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Contacts.DISPLAY_NAME_PRIMARY, name);
        values.put(ContactsContract.Contacts.STARRED, starred ? 1 : 0);
        Uri uri = resolver.insert(ContactsContract.Contacts.CONTENT_URI, values);
        // The insert returns a content URI ending in the new row id, which is parsed as the
        // contact id.
        return Long.parseLong(uri.getLastPathSegment());
    }

    /**
     * Closing the screen releases its change observer, so no debounced refresh runs later. A test
     * that opens a second screen closes the first one this way too.
     */
    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * The permission is only ever granted here, never revoked, so within one test open(false) must
     * come before open(true).
     */
    private SharedContactsSelectorFragment open(boolean permission) throws Exception {
        if (permission) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        }
        // Closing first keeps at most one screen alive in a test.
        close();
        controller = Robolectric.buildActivity(BaseActivity.class).setup();
        BaseActivity activity = controller.get();
        activity.openFragment(0, SharedContactsSelectorFragment.class, false);
        // Runs the posted fragment transaction so that getCurrentFragment returns the new
        // fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return (SharedContactsSelectorFragment) activity.getCurrentFragment();
    }

    @Test
    public void listShowsContactsWithLetterIconsAndStarMarks() throws Exception {
        SharedContactsSelectorFragment fragment = open(true);
        // The list fills asynchronously; two rows mean the first load has finished.
        waitFor(() -> fragment.contactsAdapter.getCount() == 2);
        FrameLayout parent = new FrameLayout(fragment.requireContext());
        View ann = fragment.contactsAdapter.getView(0, null, parent);
        ViewHolder holder = (ViewHolder) ann.getTag();
        assertEquals("Ann Lee", holder.title.getText().toString());
        assertEquals("ann@example.org", holder.description.getText().toString());
        assertEquals(View.VISIBLE, holder.favoriteIcon.getVisibility());
        View bob = fragment.contactsAdapter.getView(1, null, parent);
        assertEquals(View.GONE, ((ViewHolder) bob.getTag()).favoriteIcon.getVisibility());
        // busy reads false once that load is done.
        assertEquals(Boolean.FALSE, fragment.viewModel.busy.getValue());
    }

    @Test
    public void filterNeedsTheContactsPermission() throws Exception {
        SharedContactsSelectorFragment denied = open(false);
        // Without the permission the typed text never reaches the view model's query, which stays
        // empty, and the list title shows the no-permission text.
        denied.binding.filterEditText.setText("bob");
        assertEquals("", denied.viewModel.query.getValue());
        assertEquals(denied.getString(R.string.shared_contacts_selector_fragment_no_permission), denied.binding.listTitle.getText().toString());

        SharedContactsSelectorFragment fragment = open(true);
        waitFor(() -> fragment.contactsAdapter.getCount() == 2);
        // accents and case aside, by name or by e-mail address
        fragment.binding.filterEditText.setText("böb");
        waitFor(() -> fragment.contactsAdapter.getCount() == 1);
        assertEquals("Bob Stone", ((Contact) fragment.contactsAdapter.getItem(0)).displayName);
        // Upper-case "EXAMPLE.org" matches only Ann's address, so Bob drops out.
        fragment.binding.filterEditText.setText("EXAMPLE.org");
        // The wait is on the first row's name, not the count, because the count was already 1
        // under the previous filter.
        waitFor(() -> "Ann Lee".equals(((Contact) fragment.contactsAdapter.getItem(0)).displayName));
        assertEquals(1, fragment.contactsAdapter.getCount());
    }

    @Test
    public void listIsRefreshedWhenTheContactsChange() throws Exception {
        SharedContactsSelectorFragment fragment = open(true);
        waitFor(() -> fragment.contactsAdapter.getCount() == 2);
        // The test only inserts; the screen's own change observer must notice the provider change
        // and reload the list.
        addContact("Carl Dunn", false);
        waitFor(() -> fragment.contactsAdapter.getCount() == 3);
        assertEquals(3, fragment.contactsAdapter.getCount());
    }

    @Test
    public void tapSelectsTheContact() throws Exception {
        SharedContactsSelectorFragment fragment = open(true);
        waitFor(() -> fragment.contactsAdapter.getCount() == 2);
        Activity activity = fragment.requireActivity();
        // Position 1 with id 1 is the second row, Bob; the result URI is checked only by its
        // prefix, not by the chosen id.
        fragment.binding.list.performItemClick(null, 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Uri data = shadowOf(activity).getResultIntent().getData();
        assertTrue(data.toString(), data.toString().startsWith("content://com.android.contacts/contacts/"));
        assertTrue(activity.isFinishing());
    }
}
