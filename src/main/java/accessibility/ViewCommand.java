package accessibility;

import android.view.View;

/** The accessibility "page next" command on a view; true when it was handled. */
public interface ViewCommand {
    boolean onPageNext(View view);
}
