// Stand-in for the ORMLite content-provider library (com.tojc.ormlite.android, not served): a
// ContentProvider over the tables of an ORMLite open helper. It answers query, insert, update and
// delete for the URIs its MatcherController knows (a whole table, or one row by _id) and notifies
// observers of each change.
package com.tojc.ormlite.android;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.tojc.ormlite.android.framework.MatcherController;
import com.tojc.ormlite.android.framework.MimeTypeVnd;

public abstract class OrmLiteSimpleContentProvider<H extends OrmLiteSqliteOpenHelper> extends ContentProvider {
    private MatcherController matcherController;
    private H helper;

    public abstract Class<H> getHelperClass();

    public void setMatcherController(final MatcherController matcherController) {
        this.matcherController = matcherController;
    }

    /** The helper is made on first use with its (Context) constructor. */
    public synchronized H getHelper() {
        if (helper == null) {
            try {
                // The helper is built here by reflection and kept for this provider alone, unlike
                // the ORMLite content-provider library, which gets it from ORMLite's
                // OpenHelperManager (one shared, reference-counted helper per process) and
                // releases it when the provider shuts down.
                helper = getHelperClass().getConstructor(Context.class).newInstance(getContext());
            } catch (final Exception e) {
                throw new IllegalStateException("Could not create " + getHelperClass(), e);
            }
        }
        return helper;
    }

    private MatcherController.Match match(final Uri uri) {
        final MatcherController.Match m = matcherController.match(uri);
        if (m == null) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return m;
    }

    /** For one row the row's id is added to the selection. */
    private static String selection(final MatcherController.Match m, final String selection) {
        if (m.subType != MimeTypeVnd.SubType.ITEM) {
            return selection;
        }
        return selection == null || selection.length() == 0 ? "_id=?" : "_id=? AND (" + selection + ")";
    }

    private static String[] selectionArgs(final MatcherController.Match m, final Uri uri, final String[] args) {
        if (m.subType != MimeTypeVnd.SubType.ITEM) {
            return args;
        }
        final String[] all = new String[args == null ? 1 : args.length + 1];
        all[0] = uri.getLastPathSegment();
        if (args != null) {
            System.arraycopy(args, 0, all, 1, args.length);
        }
        return all;
    }

    private void notifyChange(final Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
        final MatcherController.Match m = match(uri);
        final Cursor c = getHelper().getReadableDatabase().query(m.table, projection, selection(m, selection),
                selectionArgs(m, uri, selectionArgs), null, null, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public String getType(final Uri uri) {
        return match(uri).mimeType;
    }

    /** Null when the row could not be inserted (for instance a unique column already holds the value). */
    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        final MatcherController.Match m = match(uri);
        final long id = getHelper().getWritableDatabase().insert(m.table, null, values);
        if (id < 0) {
            return null;
        }
        final Uri row = ContentUris.withAppendedId(m.contentUri, id);
        notifyChange(row);
        return row;
    }

    @Override
    public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
        final MatcherController.Match m = match(uri);
        final int n = getHelper().getWritableDatabase().update(m.table, values, selection(m, selection), selectionArgs(m, uri, selectionArgs));
        if (n > 0) {
            notifyChange(uri);
        }
        return n;
    }

    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        final MatcherController.Match m = match(uri);
        final SQLiteDatabase db = getHelper().getWritableDatabase();
        final int n = db.delete(m.table, selection(m, selection), selectionArgs(m, uri, selectionArgs));
        if (n > 0) {
            notifyChange(uri);
        }
        return n;
    }
}
