/*
 * Lists the device's contacts, filtered by the view model's query, and returns the tapped one to
 * the activity's caller. onResume asks once for READ_CONTACTS and watches the contacts provider
 * until onPause. The permission result calls refresh, which runs loadContacts through
 * BackgroundExecutor and posts the list back to the adapter. A generation counter, bumped by every
 * refresh, drops results that a newer refresh has overtaken. onDestroyView clears the adapter and
 * binding, and refresh and its posted step check for that before touching the list.
 */
package com.seldelin.shared.contacts.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.selector.ContactsAdapter;
import app.selector.DelayedContentObserver;
import app.selector.SearchTextWatcher;
import app.selector.SelectorCallback;
import app.selector.SelectorRunnable;
import app.selector.SelectorViewModel;
import app.ui.fragment.QuickSettingsFragment;
import app.ui.click.ItemClickListener;
import app.views.SharedSelectorFragmentBinding;

import com.seldelin.shared.contacts.provider.model.Contact;
import com.seldelin.web.R;

import common.BackgroundExecutor;
import common.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The contacts selector: the device's contacts with letter icons and star marks, filtered by the
 * text field once the contacts permission is granted, listed again when the contacts change. A
 * tap selects the contact: it goes back to the activity's caller as the result's data URI.
 */
public class SharedContactsSelectorFragment extends QuickSettingsFragment<SelectorViewModel> {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null while no view exists.
     */
    public SharedSelectorFragmentBinding binding;
    /**
     * Shares the binding's lifecycle; refresh returns early while it is null, and a finished load
     * is dropped when it has become null.
     */
    public ContactsAdapter contactsAdapter;
    /** The star mark of starred contacts, loaded on first use. */
    public Drawable starDrawable;
    /**
     * Registered in onResume for the contacts URI and its descendants, then unregistered and
     * released in onPause; null while paused.
     */
    public DelayedContentObserver contentObserver;
    /** Only the latest refresh shows its result. */
    private int refreshGeneration;
    /**
     * Set before the request is launched, so onResume asks only once per fragment instance,
     * whatever the user answers.
     */
    private boolean permissionAsked;

    /**
     * A field initializer, because AndroidX needs registerForActivityResult before the fragment is
     * created. refresh runs on grant and denial alike; a denial ends in its no-permission branch.
     */
    private final ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> refresh());

    @Override
    public Class getViewModelClass() {
        return SelectorViewModel.class;
    }

    /**
     * The filter text is restored from the view model before the watcher is added, so restoring it
     * does not reach the watcher.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SharedSelectorFragmentBinding.inflate(inflater, container);
        binding.title.setText(R.string.shared_contacts_selector_fragment_title);
        binding.listTitle.setText(R.string.shared_contacts_selector_fragment_list_title);
        binding.filterEditText.setHint(R.string.shared_contacts_selector_fragment_input_text);
        binding.filterEditText.setText((String) viewModel.query.getValue());
        binding.filterEditText.addTextChangedListener(new SearchTextWatcher(this));
        contactsAdapter = new ContactsAdapter(this);
        binding.list.setAdapter(contactsAdapter);
        binding.list.setOnItemClickListener(new ItemClickListener(this, 1));
        viewModel.busy.observe(getViewLifecycleOwner(), new SelectorCallback(this, 0));
        // The query's first value, once the view is started, lists the contacts.
        viewModel.query.observe(getViewLifecycleOwner(), new SelectorCallback(this, 1));
        return binding.root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request is launched at most once, but the observer below is registered whether or
        // not permission is held.
        if (!hasContactsPermission() && !permissionAsked) {
            permissionAsked = true;
            permissionLauncher.launch(Manifest.permission.READ_CONTACTS);
        }
        contentObserver = new DelayedContentObserver(this, new SelectorCallback(this, 0));
        requireContext().getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, contentObserver);
    }

    @Override
    public void onPause() {
        // The null check turns a repeated onPause into a no-op instead of a second unregister.
        if (contentObserver != null) {
            requireContext().getContentResolver().unregisterContentObserver(contentObserver);
            contentObserver.release();
            contentObserver = null;
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // A load still running then finds a null adapter in its posted step and drops its result
        // instead of touching a destroyed view.
        contactsAdapter = null;
        binding = null;
        super.onDestroyView();
    }

    private boolean hasContactsPermission() {
        return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }

    /** Lists the contacts that match the query again, off the main thread. */
    public void refresh() {
        // There is nothing to fill while the fragment is detached or has no view.
        if (!isAdded() || contactsAdapter == null) {
            return;
        }
        // Every call bumps the counter, including the no-permission path, so a load still in
        // flight is discarded. Example: refresh A takes generation 3, the query changes and
        // refresh B takes 4; when A's result arrives, 3 is not 4 and it is ignored.
        final int generation = ++refreshGeneration;
        // Without permission the provider is not queried; the list is emptied and the title says
        // why.
        if (!hasContactsPermission()) {
            contactsAdapter.contacts = ContactsAdapter.EMPTY_CONTACTS;
            contactsAdapter.notifyDataSetChanged();
            binding.listTitle.setText(R.string.shared_contacts_selector_fragment_no_permission);
            new SelectorRunnable(this, 1).run();
            return;
        }
        binding.listTitle.setText(R.string.shared_contacts_selector_fragment_list_title);
        // The view model is marked busy before the load starts.
        viewModel.busy.setValue(Boolean.TRUE);
        // Resolver and query are read here on the calling thread, so the background step reads
        // neither the context nor the view model.
        final ContentResolver resolver = requireContext().getContentResolver();
        final String query = (String) viewModel.query.getValue();
        BackgroundExecutor.execute("SharedContactsSelectorFragment.refresh", () -> {
            final ArrayList<Contact> contacts = loadContacts(resolver, query);
            BackgroundExecutor.post(() -> {
                // Runs after the load and applies the list only if no newer refresh has started
                // and the view still exists.
                if (generation == refreshGeneration && contactsAdapter != null) {
                    contactsAdapter.contacts = contacts;
                    contactsAdapter.notifyDataSetChanged();
                    new SelectorRunnable(this, 1).run();
                }
            });
        }, false);
    }

    /** The contacts, by name, whose name or e-mail address holds the query (accents and case aside). */
    public static ArrayList<Contact> loadContacts(ContentResolver resolver, String query) {
        // First pass: one e-mail per contact id. When a contact has several, the first row
        // returned is kept and later ones are skipped.
        Map<Long, String> emails = new HashMap<>();
        try (Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Email.CONTACT_ID, ContactsContract.CommonDataKinds.Email.ADDRESS},
                null, null, null)) {
            // A null cursor leaves the map empty, so contacts are then listed without e-mail.
            while (cursor != null && cursor.moveToNext()) {
                if (!emails.containsKey(cursor.getLong(0))) {
                    emails.put(cursor.getLong(0), cursor.getString(1));
                }
            }
        }
        // When StringUtils.isEmpty holds for the query, wanted is null and every contact passes.
        // Otherwise the query is normalized and lower-cased once here, the same way matches treats
        // each candidate.
        String wanted = StringUtils.isEmpty(query) ? null : StringUtils.normalize(query).toLowerCase(Locale.ROOT);
        ArrayList<Contact> contacts = new ArrayList<>();
        // Second pass: all contacts, sorted by display name ignoring case (SQLite COLLATE NOCASE),
        // each joined with its e-mail from the map.
        try (Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME_PRIMARY, ContactsContract.Contacts.STARRED},
                null, null, ContactsContract.Contacts.DISPLAY_NAME_PRIMARY + " COLLATE NOCASE")) {
            while (cursor != null && cursor.moveToNext()) {
                Contact contact = new Contact();
                contact.id = cursor.getLong(0);
                contact.displayName = cursor.getString(1);
                contact.starred = cursor.getInt(2) != 0;
                contact.email = emails.get(contact.id);
                // Keeps a contact whose name or kept address contains the query. Example: query
                // "Ann" becomes "ann" and matches the name "Joanna". Only the one address kept per
                // contact is checked.
                if (wanted == null || matches(contact.displayName, wanted) || matches(contact.email, wanted)) {
                    contacts.add(contact);
                }
            }
        }
        return contacts;
    }

    private static boolean matches(String text, String wanted) {
        // A null name or address never matches.
        return text != null && StringUtils.normalize(text).toLowerCase(Locale.ROOT).contains(wanted);
    }

    /** Hands the contact's URI back to the activity's caller and closes the activity. */
    public void onContactSelected(Contact contact) {
        FragmentActivity activity = getActivity();
        // With no activity, as when the fragment is detached, the tap does nothing.
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK, new Intent().setData(contact.getContactUri()));
            activity.finish();
        }
    }
}
