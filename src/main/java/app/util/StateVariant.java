package app.util;

import android.content.Context;
import android.content.res.XmlResourceParser;

/** A Variant of a State as MultiStateHolder reads it; it reads nothing and matches no size. */
public final class StateVariant {
    public int constraintId;

    public StateVariant(Context context, XmlResourceParser parser) {
    }

    public boolean matches(float width, float height) {
        return false;
    }
}
