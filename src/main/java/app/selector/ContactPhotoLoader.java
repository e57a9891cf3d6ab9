package app.selector;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.ContactsContract;

import com.facebook.cache.common.CacheKey;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.BufferedDiskCache;
import com.seldelin.shared.BaseApplication;
import com.seldelin.shared.contacts.provider.model.Contact;

import java.io.InputStream;

/**
 * Loads a contact's photo (content://com.android.contacts/contacts/ID) off the main thread, keeps
 * it in Contact's bitmap cache, and shows it in the row's view if the view is still bound to that
 * contact (its tag); a contact without a photo keeps the placeholder, its letter icon.
 */
public final class ContactPhotoLoader implements Runnable {
    public final String uri;
    public final CacheKey cacheKey;
    public final BufferedDiskCache diskCache;
    public final SimpleDraweeView view;

    public ContactPhotoLoader(String uri, CacheKey cacheKey, BufferedDiskCache diskCache, SimpleDraweeView view) {
        this.uri = uri;
        this.cacheKey = cacheKey;
        this.diskCache = diskCache;
        this.view = view;
    }

    @Override
    public final void run() {
        Bitmap photo = Contact.getBitmapCache().get(uri);
        if (photo == null) {
            try (InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(
                    BaseApplication.instance.getContentResolver(), Uri.parse(uri), true)) {
                photo = in == null ? null : BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                photo = null;
            }
            if (photo != null) {
                Contact.getBitmapCache().put(uri, photo);
            }
        }
        final Bitmap shown = photo;
        view.post(() -> {
            if (!uri.equals(view.getTag())) {
                return;
            }
            view.setController(null);
            if (shown == null) {
                view.getHierarchy().reset();
            } else {
                Resources resources = view.getResources();
                view.getHierarchy().setImage(new BitmapDrawable(resources, shown), 1F, true);
            }
        });
    }
}
