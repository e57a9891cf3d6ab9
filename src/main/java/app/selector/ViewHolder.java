/*
 * Caches one contact row's child views and its letter-icon drawable, and is stored as the row's
 * tag.
 */
package app.selector;

import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public final class ViewHolder {
    public TextView title;
    public ViewDrawable letterIcon;
    public TextView description;
    public SimpleDraweeView image;
    public ImageView deleteIcon;
    public ImageView favoriteIcon;
}
