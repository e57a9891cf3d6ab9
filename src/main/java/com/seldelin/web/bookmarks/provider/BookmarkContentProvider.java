/*
 * Exposes the Bookmark table through ORMLite's simple content provider and opens the database with
 * BookmarkOpenHelper. onCreate registers the bare path as the bookmark directory (match code 1)
 * and a numeric id segment as a single item (code 2).
 */
package com.seldelin.web.bookmarks.provider;

import com.seldelin.web.bookmarks.model.Bookmark;
import com.tojc.ormlite.android.OrmLiteSimpleContentProvider;
import com.tojc.ormlite.android.framework.MatcherController;
import com.tojc.ormlite.android.framework.MimeTypeVnd;

public class BookmarkContentProvider extends OrmLiteSimpleContentProvider<BookmarkOpenHelper> {
	@Override
	public final Class<BookmarkOpenHelper> getHelperClass() {
		return BookmarkOpenHelper.class;
	}

	@Override
	public final boolean onCreate() {
		setMatcherController(new MatcherController()
				.add(Bookmark.class, MimeTypeVnd.SubType.DIRECTORY, "", 1)
				.add(Bookmark.class, MimeTypeVnd.SubType.ITEM, "#", 2)
				.initialize());

		return true;
	}
}
