/*
 * Reads one State element of a StateSet XML resource from the parser's current tag: its id and its
 * constraints reference, each -1 when absent. The variants list starts empty.
 */
package app.util;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;

import java.util.ArrayList;

/** A State of a StateSet: its id, its constraint set and its variants. */
public final class StateGroup {
    /**
     * Namespace of the app's own attributes. StateVariant also uses it for constraints and the
     * region bounds.
     */
    static final String AUTO = "http://schemas.android.com/apk/res-auto";

    public final int id;
    public final int constraintId;
    public final ArrayList<StateVariant> variants = new ArrayList<>();

    public StateGroup(Context context, XmlResourceParser parser) {
        AttributeSet attrs = Xml.asAttributeSet(parser);
        id = attrs.getIdAttributeResourceValue(-1);
        constraintId = attrs.getAttributeResourceValue(AUTO, "constraints", -1);
    }
}
