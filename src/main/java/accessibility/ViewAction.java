package accessibility;

import android.view.View;

/** An accessibility action on a view; true when it was handled. */
public interface ViewAction {
    boolean perform(View view);
}
