// Stand-in for the Applications app's content provider (authority com.seldelin.application),
// which is another program of the suite and cannot be had here. It keeps table APPLICATIONS, with
// the columns Application maps, in an in-memory SQLite database, filled on each query with the
// launcher activities that the package manager reports.
package com.seldelin.applications.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.text.Normalizer;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ApplicationsProvider extends ContentProvider {
    public static final String AUTHORITY = "com.seldelin.application";

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE APPLICATIONS (_id INTEGER PRIMARY KEY AUTOINCREMENT, TITLE_ON_DEVICE_NO_ACCENT TEXT,"
                + " TITLE_ON_DEVICE TEXT, DESCRIPTION TEXT, CATEGORY_KEY TEXT, PACKAGE_NAME TEXT NOT NULL, CLASS_NAME TEXT,"
                + " IMAGE_URL TEXT, IS_GAME INTEGER NOT NULL DEFAULT 0, DETAILS_DATE INTEGER, IS_FAVORITE INTEGER NOT NULL DEFAULT 0,"
                + " NOT_ON_PLAY_STORE INTEGER NOT NULL DEFAULT 0, CATEGORY_DESCRIPTION TEXT, UNIQUE (PACKAGE_NAME, CLASS_NAME))");
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        syncWithPackageManager();
        Cursor cursor = db.query("APPLICATIONS", projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    /**
     * Adds the launcher activities not yet listed and drops those gone. NOT_ON_PLAY_STORE stays 0:
     * Application reads it as "on the Play Store" being false, so the selector extracts each icon
     * from the installed package itself.
     */
    private void syncWithPackageManager() {
        PackageManager pm = getContext().getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> activities = pm.queryIntentActivities(launcher, 0);
        Set<String> listed = new HashSet<>();
        for (ResolveInfo info : activities) {
            String packageName = info.activityInfo.packageName;
            String className = info.activityInfo.name;
            listed.add(packageName + '/' + className);
            CharSequence label = info.loadLabel(pm);
            String title = label == null ? packageName : label.toString();
            ApplicationInfo app = info.activityInfo.applicationInfo;
            boolean game = app != null && app.category == ApplicationInfo.CATEGORY_GAME;
            ContentValues values = new ContentValues();
            values.put("PACKAGE_NAME", packageName);
            values.put("CLASS_NAME", className);
            values.put("TITLE_ON_DEVICE", title);
            values.put("TITLE_ON_DEVICE_NO_ACCENT", Normalizer.normalize(title, Normalizer.Form.NFD).replaceAll("\\p{M}+", ""));
            values.put("IS_GAME", game ? 1 : 0);
            values.put("DETAILS_DATE", System.currentTimeMillis());
            db.insertWithOnConflict("APPLICATIONS", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        }
        try (Cursor rows = db.query("APPLICATIONS", new String[]{"_id", "PACKAGE_NAME", "CLASS_NAME"}, null, null, null, null, null)) {
            while (rows.moveToNext()) {
                if (!listed.contains(rows.getString(1) + '/' + rows.getString(2))) {
                    db.delete("APPLICATIONS", "_id = ?", new String[]{rows.getString(0)});
                }
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/vnd.com.seldelin.application.provider.APPLICATIONS";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("The applications are those the package manager reports");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The applications are those the package manager reports");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The applications are those the package manager reports");
    }
}
