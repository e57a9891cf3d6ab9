package app.util;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.util.ArrayList;

/** A State of a StateSet as MultiStateHolder reads it; it reads nothing from the parser. */
public final class StateGroup {
    public int id;
    public int constraintId;
    public ArrayList<StateVariant> variants;

    public StateGroup(Context context, XmlResourceParser parser) {
    }
}
