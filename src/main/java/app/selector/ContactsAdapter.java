/*
 * Supplies contact rows to a list for the contacts selector fragment, which it holds only weakly.
 * Once that fragment is collected, the adapter reports no rows and builds no views. The contacts
 * list is swapped in from outside through the public field. getView sets up a row once, keeping
 * its child views and a letter icon in a ViewHolder stored as the row's tag. On every bind it
 * refills the title, description, delete and star icons, the icon's initials and colour, the photo
 * and the alternating shade, with the delete icon following the fragment's SelectorViewModel.
 */
package app.selector;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.imagepipeline.cache.BufferedDiskCache;
import common.BackgroundExecutor;
import app.core.Drawables;
import app.core.Layouts;
import app.core.ViewIds;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import app.ui.ColorPalette;

import com.seldelin.shared.BaseApplication;
import com.seldelin.shared.contacts.fragment.SharedContactsSelectorFragment;
import com.seldelin.shared.contacts.provider.model.Contact;
import com.seldelin.shared.widget.MaterialLetterIcon;
import com.facebook.drawee.view.SimpleDraweeView;
import common.DialogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class ContactsAdapter extends BaseAdapter {
    /**
     * This initial value is shared by every adapter, so a new adapter shows zero rows until
     * contacts is assigned.
     */
    public static final ArrayList EMPTY_CONTACTS = new ArrayList<>();
    public ArrayList contacts;
    /**
     * The weak reference does not keep the fragment reachable, so each entry point checks it
     * before use.
     */
    public final WeakReference fragmentRef;

    public ContactsAdapter(SharedContactsSelectorFragment selectorFragment) {
        this.contacts = EMPTY_CONTACTS;
        this.fragmentRef = new WeakReference<>(selectorFragment);
    }

    @Override
    public final int getCount() {
        // The count is zero once the fragment is gone, so the list never asks getView for a row it
        // would return null for.
        return this.fragmentRef.get() == null ? 0 : this.contacts.size();
    }

    @Override
    public final Object getItem(int position) {
        // While the fragment exists, an out-of-range position throws from ArrayList.get.
        return this.fragmentRef.get() == null ? null : this.contacts.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        SharedContactsSelectorFragment fragment = (SharedContactsSelectorFragment) this.fragmentRef.get();
        if (fragment == null) {
            return null;
        }
        ViewHolder viewHolder;
        // Only a fresh row is inflated and set up. A recycled view brings back its holder through
        // the tag.
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(Layouts.shared_selector_fragment_list_item_contact, null);
            viewHolder = new ViewHolder();
            view.setTag(viewHolder);
            viewHolder.title = view.findViewById(ViewIds.shared_selector_fragment_list_item_title);
            viewHolder.description = view.findViewById(ViewIds.shared_selector_fragment_list_item_description);
            viewHolder.image = view.findViewById(ViewIds.shared_selector_fragment_list_item_image);
            viewHolder.deleteIcon = view.findViewById(ViewIds.shared_selector_fragment_list_item_delete_icon);
            viewHolder.favoriteIcon = view.findViewById(ViewIds.shared_selector_fragment_list_item_favorite_icon);
            BaseApplication instance = BaseApplication.instance;
            // The builder only carries settings: a rectangle, two initials and letters at half the
            // icon size. Each setting is copied onto a new MaterialLetterIcon below.
            MaterialLetterIcon.Builder builder = new MaterialLetterIcon.Builder(instance);
            builder.shapeType = MaterialLetterIcon.Shape.RECT;
            builder.letterSizeRatio = 0.5F;
            builder.initials = true;
            builder.initialsNumber = 2;
            MaterialLetterIcon materialLetterIcon = new MaterialLetterIcon(builder.context);
            // The black colour and null letter are placeholders until the bind step sets the
            // contact's letter and palette colour.
            materialLetterIcon.setShapeColor(Color.BLACK);
            materialLetterIcon.setShapeType(builder.shapeType);
            materialLetterIcon.setBorder(false);
            materialLetterIcon.setBorderColor(builder.borderColor);
            materialLetterIcon.setBorderSize(builder.borderSize);
            materialLetterIcon.setLetter(null);
            materialLetterIcon.setLetterColor(builder.letterColor);
            materialLetterIcon.setLetterSize(builder.letterSize);
            materialLetterIcon.setLetterSizePx(builder.letterSizePx);
            materialLetterIcon.setLetterSizeRatio(builder.letterSizeRatio);
            materialLetterIcon.setLettersNumber(builder.lettersNumber);
            materialLetterIcon.setInitials(builder.initials);
            materialLetterIcon.setInitialsNumber(builder.initialsNumber);
            materialLetterIcon.setRoundRectRx(builder.roundRectRx);
            materialLetterIcon.setRoundRectRy(builder.roundRectRy);
            // The same ViewDrawable stays with this row and is changed in place on each bind. The
            // placeholder and failure image set below therefore show the current contact.
            viewHolder.letterIcon = new ViewDrawable(1, materialLetterIcon);
            // the letter icon serves as placeholder (layer 1) and failure image (layer 5)
            GenericDraweeHierarchy hierarchy = viewHolder.image.getHierarchy();
            ViewDrawable letterIcon = viewHolder.letterIcon;
            if (letterIcon == null) {
                hierarchy.setPlaceholderImage(null);
            } else {
                hierarchy.setPlaceholderImage(letterIcon);
            }
            hierarchy = viewHolder.image.getHierarchy();
            letterIcon = viewHolder.letterIcon;
            if (letterIcon == null) {
                hierarchy.setFailureImage(null);
            } else {
                hierarchy.setFailureImage(letterIcon);
            }
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // This reads the backing list directly rather than through getItem. The fragment null
        // check above has already run.
        Contact contact = (Contact) this.contacts.get(position);
        viewHolder.title.setText(Contact.getBestAvailableDescription(contact));
        // Visibility is set on every bind because rows are recycled.
        viewHolder.deleteIcon.setVisibility(Boolean.TRUE.equals(((SelectorViewModel) fragment.viewModel).showDeleteIcon.getValue()) ? View.VISIBLE : View.GONE);
        Drawable drawable = null;
        if (contact.starred) {
            // The star drawable is loaded once and cached on the fragment, so every starred row
            // shares one instance.
            if (fragment.starDrawable == null) {
                fragment.starDrawable = BaseApplication.instance.getResources().getDrawable(Drawables.shared_overlay_icon_big_star, null);
            }
            drawable = fragment.starDrawable;
        }
        // Unstarred rows hide the icon explicitly, because a recycled row may still be showing a
        // star.
        if (drawable == null) {
            viewHolder.favoriteIcon.setVisibility(View.GONE);
        } else {
            viewHolder.favoriteIcon.setVisibility(View.VISIBLE);
            viewHolder.favoriteIcon.setImageDrawable(drawable);
        }
        viewHolder.description.setText(Contact.getEmailDescription(contact));
        String bestAvailableDescription = Contact.getBestAvailableDescription(contact);
        ((MaterialLetterIcon) viewHolder.letterIcon.view).setLetter(bestAvailableDescription);
        MaterialLetterIcon letterView = (MaterialLetterIcon) viewHolder.letterIcon.view;
        ColorPalette palette = ColorPalette.DEFAULT;
        List colors = palette.colors;
        // The colour index is the absolute hash modulo palette.count. For example, a hash of -7
        // with a count of 5 gives index 2, and a null description uses the first colour. count
        // must be positive and no larger than the colour list.
        letterView.setShapeColor(bestAvailableDescription == null ? ((Integer) colors.get(0)).intValue()
                : ((Integer) colors.get(Math.abs(bestAvailableDescription.hashCode()) % palette.count)).intValue());
        String uri = contact.getContactUri().toString();
        SimpleDraweeView simpleDraweeView = viewHolder.image;
        // The URI is first stored as the view's tag. Contact-provider URIs are then loaded by
        // ContactPhotoLoader on a background task, with a disk-cache key built from the URI. Any
        // other URI goes straight to the drawee view.
        if (uri.startsWith("content://com.android.contacts/contacts/")) {
            SimpleCacheKey cacheKey = new SimpleCacheKey(uri);
            BufferedDiskCache imageCache = ImagePipelineFactory.getInstance().getMainBufferedDiskCache();
            simpleDraweeView.setTag(uri);
            BackgroundExecutor.execute("FrescoHelper - setImageURIWithContactFix", new ContactPhotoLoader(uri, cacheKey, imageCache, simpleDraweeView), false);
        } else {
            simpleDraweeView.setImageURI(uri);
        }
        // Even positions are flagged so that alternating rows can be shaded differently.
        DialogUtils.shadeAlternateRow(view, new EvenIndexSupplier(position));
        return view;
    }
}
