package com.seldelin.shared.contacts.provider.model;

import android.content.ContentUris;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.LruCache;

/** A contact of the device's contacts provider, as the contacts selector lists it. */
public class Contact {

    /** Contact photos by contact URI, up to 2 MiB; emptied when the contacts change. */
    private static final LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>(2 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public long id;
    public String displayName;
    public String email;
    public boolean starred;

    public static LruCache<String, Bitmap> getBitmapCache() {
        return bitmapCache;
    }

    /** The name, or the e-mail address when the contact has no name; null when it has neither. */
    public static String getBestAvailableDescription(Contact contact) {
        if (contact.displayName != null && !contact.displayName.trim().isEmpty()) {
            return contact.displayName;
        }
        return contact.email;
    }

    public static String getEmailDescription(Contact contact) {
        return contact.email;
    }

    /** content://com.android.contacts/contacts/ID */
    public Uri getContactUri() {
        return ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id);
    }
}
