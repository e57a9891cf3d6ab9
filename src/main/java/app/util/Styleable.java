package app.util;

import com.seldelin.web.R;

/** The attributes of a StateSet element. */
public final class Styleable {
    public static final int[] StateSet = {R.attr.defaultState};
    public static final int StateSet_defaultState = 0;

    private Styleable() {
    }
}
