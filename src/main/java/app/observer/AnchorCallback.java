package app.observer;

import android.view.View;

/** Gives the view whose thread a content change is handed to (null: none). */
public interface AnchorCallback {
    View getAnchorView();
}
