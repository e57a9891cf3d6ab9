/*
 * Wraps one platform ContentInfo in a final field set at construction.
 */
package contentinfo;

import android.view.ContentInfo;

/** Holds a platform ContentInfo. */
public final class ContentInfoWrapper {
    public final ContentInfo info;

    public ContentInfoWrapper(ContentInfo info) {
        this.info = info;
    }
}
