// Stand-in for the ORMLite content-provider library (com.tojc.ormlite.android, not served): the
// MIME sub types of a matched URI.
package com.tojc.ormlite.android.framework;

public class MimeTypeVnd {
    public enum SubType {
        DIRECTORY("vnd.android.cursor.dir"),
        ITEM("vnd.android.cursor.item");

        public final String prefix;

        SubType(final String prefix) {
            this.prefix = prefix;
        }
    }
}
