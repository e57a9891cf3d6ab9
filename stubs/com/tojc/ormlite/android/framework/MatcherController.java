// Stand-in for the ORMLite content-provider library (com.tojc.ormlite.android, not served): maps
// URIs to the annotated table, as the whole table (DIRECTORY) or one row by id (ITEM).
package com.tojc.ormlite.android.framework;

import android.content.UriMatcher;
import android.net.Uri;
import android.util.SparseArray;

import com.j256.ormlite.table.DatabaseTable;
import com.tojc.ormlite.android.annotation.AdditionalAnnotation;

public class MatcherController {
    /** One registered pattern: its table, sub type, MIME type and the table's content URI. */
    public static final class Match {
        public String table;
        public MimeTypeVnd.SubType subType;
        public String mimeType;
        public Uri contentUri;
    }

    private final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private final SparseArray<Match> matches = new SparseArray<>();

    /** The pattern is relative to the class's path: "" is the table, "#" one row by id. */
    public MatcherController add(final Class<?> cls, final MimeTypeVnd.SubType subType, final String pattern, final int code) {
        final AdditionalAnnotation.DefaultContentUri uri = cls.getAnnotation(AdditionalAnnotation.DefaultContentUri.class);
        final AdditionalAnnotation.DefaultContentMimeTypeVnd mime = cls.getAnnotation(AdditionalAnnotation.DefaultContentMimeTypeVnd.class);
        final DatabaseTable table = cls.getAnnotation(DatabaseTable.class);

        final Match m = new Match();
        m.table = table != null && table.tableName().length() > 0 ? table.tableName() : cls.getSimpleName().toLowerCase();
        m.subType = subType;
        m.mimeType = subType.prefix + "/vnd." + mime.name() + "." + mime.type();
        m.contentUri = Uri.parse("content://" + uri.authority() + "/" + uri.path());
        uriMatcher.addURI(uri.authority(), pattern.length() == 0 ? uri.path() : uri.path() + "/" + pattern, code);
        matches.put(code, m);
        return this;
    }

    public MatcherController initialize() {
        return this;
    }

    /** Null when the URI matches no pattern. */
    public Match match(final Uri uri) {
        final int code = uriMatcher.match(uri);
        return code == UriMatcher.NO_MATCH ? null : matches.get(code);
    }
}
