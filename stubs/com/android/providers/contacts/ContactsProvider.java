// Stand-in for the device's contacts provider (authority com.android.contacts), which Robolectric
// does not have. It keeps the contacts (_id, display_name, starred) and their e-mail addresses
// (contact_id, data1) in an in-memory SQLite database and serves ContactsContract.Contacts.CONTENT_URI
// and CommonDataKinds.Email.CONTENT_URI: query, insert, update and delete, notifying the
// contacts' observers of each change.
package com.android.providers.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;

public class ContactsProvider extends ContentProvider {
    public static final String AUTHORITY = ContactsContract.AUTHORITY;

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT, starred INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE emails (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER NOT NULL, data1 TEXT)");
        return true;
    }

    /** contacts for Contacts.CONTENT_URI, emails for Email.CONTENT_URI; null for other paths. */
    private static String tableOf(Uri uri) {
        String path = uri.getPath();
        if ("/contacts".equals(path)) {
            return "contacts";
        }
        if ("/data/emails".equals(path)) {
            return "emails";
        }
        return null;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = tableOf(uri);
        if (table == null) {
            return null;
        }
        Cursor cursor = db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), ContactsContract.Contacts.CONTENT_URI);
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        String table = tableOf(uri);
        if (table == null) {
            throw new IllegalArgumentException("Unknown uri " + uri);
        }
        long id = db.insert(table, null, values);
        changed();
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String table = tableOf(uri);
        int count = table == null ? 0 : db.update(table, values, selection, selectionArgs);
        changed();
        return count;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = tableOf(uri);
        int count = table == null ? 0 : db.delete(table, selection, selectionArgs);
        changed();
        return count;
    }

    private void changed() {
        getContext().getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
    }

    @Override
    public String getType(Uri uri) {
        return "contacts".equals(tableOf(uri)) ? ContactsContract.Contacts.CONTENT_TYPE : ContactsContract.CommonDataKinds.Email.CONTENT_TYPE;
    }
}
