/*
 * Reads a Variant element's constraints reference and four optional region bounds from the
 * parser's current tag. The matches method tests a size against those bounds.
 */
package app.util;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;

/** A Variant of a State: its constraint set, for sizes within its bounds (NaN is unbounded). */
public final class StateVariant {
    public final int constraintId;
    public final float minWidth;
    public final float maxWidth;
    public final float minHeight;
    public final float maxHeight;

    public StateVariant(Context context, XmlResourceParser parser) {
        AttributeSet attrs = Xml.asAttributeSet(parser);
        constraintId = attrs.getAttributeResourceValue(StateGroup.AUTO, "constraints", -1);
        minWidth = attrs.getAttributeFloatValue(StateGroup.AUTO, "region_widthMoreThan", Float.NaN);
        maxWidth = attrs.getAttributeFloatValue(StateGroup.AUTO, "region_widthLessThan", Float.NaN);
        minHeight = attrs.getAttributeFloatValue(StateGroup.AUTO, "region_heightMoreThan", Float.NaN);
        maxHeight = attrs.getAttributeFloatValue(StateGroup.AUTO, "region_heightLessThan", Float.NaN);
    }

    /**
     * Each comparison is negated so that a NaN bound compares false and never excludes a size. For
     * example, with minWidth 600 and the other bounds NaN, width 500 fails and 700 passes. Bounds
     * are inclusive, so width 600 matches.
     */
    public boolean matches(float width, float height) {
        return !(width < minWidth) && !(width > maxWidth) && !(height < minHeight) && !(height > maxHeight);
    }
}
