/*
 * Creates the SQLite database behind BookmarkContentProvider with its Bookmark table, and rebuilds
 * that table when the schema version rises.
 */
package com.seldelin.web.bookmarks.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.seldelin.web.bookmarks.model.Bookmark;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class BookmarkOpenHelper extends OrmLiteSqliteOpenHelper {
	public BookmarkOpenHelper(final Context context) {
		// Schema version 2; an existing database stored with a lower version triggers onUpgrade.
		super(context, "BookmarkDB2", null, 2);
	}

	@Override
	public final void onCreate(final SQLiteDatabase database, final ConnectionSource connectionSource) {
		// A SQLException from table creation is ignored.
		try {
			TableUtils.createTable(connectionSource, Bookmark.class);
		} catch (final SQLException e) {
		}
	}

	@Override
	public final void onUpgrade(final SQLiteDatabase database, final ConnectionSource connectionSource, final int oldVersion, final int newVersion) {
		try {
			// Every upgrade drops the table and recreates it, so stored bookmarks are lost. Drop
			// and create are tried separately so that a failed drop still lets create run.
			TableUtils.dropTable(connectionSource, Bookmark.class, true);
		} catch (final Exception e) {
		}

		try {
			TableUtils.createTable(connectionSource, Bookmark.class);
		} catch (final Exception e) {
		}
	}
}
