/*
 * Maps a bookmark row (id, title, unique url, date, visits) for ORMLite and reads and writes it
 * through the ContentResolver at BookmarkContract.CONTENT_URI. fromCursor builds an instance from
 * a query row and toContentValues turns one back into column values. insertOrUpdate uses both: it
 * looks a url up, then either writes the found row back or inserts a new one. delete removes the
 * row and hands its image file to a background job, and createDefaultBookmarksIfNeeded seeds an
 * empty table with three bookmarks and their images.
 */
package com.seldelin.web.bookmarks.model;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.graphics.Bitmap;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import common.StorageUtils;

import common.BackgroundExecutor;

import com.seldelin.shared.BaseApplication;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.tojc.ormlite.android.annotation.AdditionalAnnotation;

import contract.BookmarkContract;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import app.support.IoUtils;

import app.tasks.ActionRunnable;

import app.resources.Drawables;

import common.BitmapFileWriter;
import common.BitmapUtils;

@DatabaseTable(tableName= "bookmark")
@AdditionalAnnotation.DefaultContentUri(authority= "com.seldelin.web.bookmark", path= "bookmark")
@AdditionalAnnotation.DefaultContentMimeTypeVnd(name= "com.seldelin.web.bookmark.provider", type= "bookmark")
public class Bookmark {
	/**
	 * Stays -1 until the row is stored; insertOrUpdate sets it from the id at the end of the
	 * inserted row's URI.
	 */
	@DatabaseField(columnName= "_id", generatedId= true)
	private long id= -1;
	@DatabaseField(columnName= "title", index= true, canBeNull= false)
	private String title;
	/**
	 * The unique url allows at most one row per url, which is why insertOrUpdate looks up by url
	 * before it inserts.
	 */
	@DatabaseField(columnName= "url", index= true, unique= true, canBeNull= false)
	private String url;
	@DatabaseField(columnName= "date", dataType= DataType.LONG, canBeNull= false)
	private long date;
	@DatabaseField(columnName= "visits", dataType= DataType.INTEGER, canBeNull= false)
	private int visits;

	/**
	 * Expects the cursor to sit on a row that has all five columns. getColumnIndexOrThrow throws
	 * IllegalArgumentException if one is missing.
	 */
	public static Bookmark fromCursor(final Cursor cursor) {
		final Bookmark bookmark= new Bookmark();

		bookmark.id= cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
		bookmark.title= cursor.getString(cursor.getColumnIndexOrThrow("title"));
		bookmark.url= cursor.getString(cursor.getColumnIndexOrThrow("url"));
		bookmark.date= cursor.getLong(cursor.getColumnIndexOrThrow("date"));
		bookmark.visits= cursor.getInt(cursor.getColumnIndexOrThrow("visits"));

		return bookmark;
	}

	/**
	 * Returns the stored bookmark, or null if the lookup, update or insert fails. Only a lookup
	 * failure is logged, and the title argument is used only when inserting.
	 */
	public static Bookmark insertOrUpdate(final String title, final String url) {
		Cursor cursor= null;
		boolean updated;

		Bookmark bookmark;

		try {
			try {
				final ContentResolver contentResolver= BaseApplication.instance.getContentResolver();
				cursor= contentResolver.query(BookmarkContract.CONTENT_URI, null, "url= ?",
						new String[] { url }, null);
				// A match counts only when exactly one row comes back. With zero rows the method
				// goes on to insert.
				if (cursor != null && cursor.getCount() == 1 && cursor.moveToFirst()) {
					bookmark= Bookmark.fromCursor(cursor);
				} else {
					bookmark= null;
				}
			} finally {
				IoUtils.closeQuietly(cursor);
			}
		} catch (final Exception e) {
			BaseApplication.logError("Bookmark.insertOrUpdate", e);
			return null;
		}

		if (bookmark != null) {
			try {
				// Writes the values just read back to the row selected by its id; success means
				// exactly one row changed.
				updated= 1 == BaseApplication.instance.getContentResolver().update(BookmarkContract.CONTENT_URI, bookmark.toContentValues(true), BookmarkContract.ID_SELECTION,
						new String[] { String.valueOf(bookmark.id) });
			} catch (final Exception e) {
				updated= false;
			}

			if (updated) {
				return bookmark;
			} else {
				return null;
			}
		} else {
			bookmark= new Bookmark();

			bookmark.title= title;
			bookmark.url= url;
			// A new bookmark starts with one visit and the current wall-clock time in
			// milliseconds.
			bookmark.date= new Date().getTime();
			bookmark.visits= 1;

			Uri uri= null;

			try {
				uri= BaseApplication.instance.getContentResolver().insert(BookmarkContract.CONTENT_URI, bookmark.toContentValues(false));
			} catch (final Exception e) {
			}

			if (uri != null) {
				// parseId reads the trailing numeric path segment, so a URI ending in bookmark/42
				// yields id 42.
				bookmark.id= ContentUris.parseId(uri);
				return bookmark;
			} else {
				return null;
			}
		}
	}

	public final ContentValues toContentValues(final boolean includeId) {
		final ContentValues values= new ContentValues();

		// Inserts leave out _id so the database generates it, while updates pass the existing id.
		if (includeId) {
			values.put("_id", Long.valueOf(id));
		}

		values.put("title", title);
		values.put("url", url);
		values.put("date", Long.valueOf(date));
		values.put("visits", Integer.valueOf(visits));

		return values;
	}

	public final boolean delete() {
		// The file and its URI are captured before the row is deleted so the background cleanup
		// job receives them.
		final File file= StorageUtils.getBookmarkImageFile(this);
		final String fileUri= getFileUri();

		final int deletedRows= BaseApplication.instance.getContentResolver().delete(BookmarkContract.CONTENT_URI, "_id=?",
				new String[] { String.valueOf(id) });

		// The change notification and file cleanup happen only when a row was actually removed.
		if (deletedRows > 0) {
			BaseApplication.instance.getContentResolver().notifyChange(BookmarkContract.CONTENT_URI, null);

			BackgroundExecutor.execute("Bookmark.delete: delete files",
					new ActionRunnable(10, file, fileUri), false);
		}

		return deletedRows > 0;
	}

	public final String getFileUri() {
		final File file= StorageUtils.getBookmarkImageFile(this);

		// Yields null when StorageUtils gives no file, and also when getCanonicalPath throws
		// IOException.
		if (file == null) {
			return null;
		}

		try {
			return "file://" + file.getCanonicalPath();
		} catch (final IOException ee) {
		}

		return null;
	}

	/**
	 * Adds the default bookmarks, each with its image, when the table holds none. Runs on a
	 * background thread (BackgroundTask kind 4, "createBookmarksIfNeeded").
	 */
	public static void createDefaultBookmarksIfNeeded() {
		final String[] titles= { "Google", "Seldelin", "Seldelin Help" };
		final String[] urls= { "https://www.google.com/", "https://www.seldelin.com/", "https://www.seldelin.com/help" };
		final int[] images= { Drawables.url_google_com, Drawables.url_seldelin_com, Drawables.url_seldelin_com_help };

		Cursor cursor= null;
		try {
			cursor= BaseApplication.instance.getContentResolver().query(BookmarkContract.CONTENT_URI, new String[] { "_id" }, null, null, null);
			// Seeding is skipped if the query returns no cursor or the table has any row. The
			// finally block closes the cursor even on this early return.
			if (cursor == null || cursor.getCount() > 0) {
				return;
			}
		} finally {
			IoUtils.closeQuietly(cursor);
		}

		// The three arrays are parallel, so index i pairs a title, a url and a drawable.
		for (int i= 0; i < urls.length; i++) {
			final Bookmark bookmark= insertOrUpdate(titles[i], urls[i]);
			// An image is written only for bookmarks that were actually stored.
			if (bookmark != null) {
				final Bitmap image= (Bitmap) BitmapUtils.drawableToBitmap(BaseApplication.instance.getDrawable(images[i])).value;
				BitmapFileWriter.write(StorageUtils.getBookmarkImageFile(bookmark), image);
			}
		}
	}

	public final long getId() {
		return id;
	}

	public final String getTitle() {
		return title;
	}

	public final String getUrl() {
		return url;
	}
}
