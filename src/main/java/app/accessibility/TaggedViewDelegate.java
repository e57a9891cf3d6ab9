/*
 * Stores a value on a view under a tag key and keeps an accessibility delegate on the view when it
 * does so, while subclasses supply how values are read, written and compared. A second use reads
 * shorts from a byte buffer bounded by a limit. The same three fields serve both uses, so their
 * meaning depends on which methods a caller relies on.
 */
package app.accessibility;

import android.os.Build;
import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;

import app.text.Utf8Decoder;

import java.nio.ByteBuffer;

public abstract class TaggedViewDelegate {
    /**
     * Key passed to View.getTag and View.setTag when the framework setter is not used.
     */
    public int tagKey;
    // Read offset into the buffer; also the minimum SDK level for the framework tag setter.
    public int offset = 0;
    // Readable length of the buffer; also the content-change type reported after an update.
    public int limit;
    // Either the backing ByteBuffer or the expected tag value class.
    public Object buffer;

    public TaggedViewDelegate() {
        // Creates the shared decoder the first time any instance is built; later constructions
        // reuse it.
        if (Utf8Decoder.instance == null) {
            Utf8Decoder.instance = new Utf8Decoder();
        }
    }

    public int readShort(int index) {
        // An index at or past limit returns 0 without reading. Otherwise the absolute getShort
        // leaves the buffer position unchanged; for example, offset 4 and index 2 read bytes 6 and
        // 7.
        return index < this.limit ? ((ByteBuffer) this.buffer).getShort(this.offset + index) : 0;
    }

    public void setTagValue(View view, Object value) {
        if (Build.VERSION.SDK_INT >= this.offset) {
            invokeSetTag(view, value);
            return;
        }
        Object oldValue;
        if (Build.VERSION.SDK_INT >= this.offset) {
            oldValue = getTagValue(view);
        } else {
            oldValue = view.getTag(this.tagKey);
            // A stored tag of another type counts as absent, so the comparison sees null.
            if (!((Class) this.buffer).isInstance(oldValue)) {
                oldValue = null;
            }
        }
        // The delegate and tag are written only when isValueEqual returns true for the old and new
        // values.
        if (isValueEqual(oldValue, value)) {
            View.AccessibilityDelegate accessibilityDelegate = view.getAccessibilityDelegate();
            AccessibilityDelegateCompat delegateCompat;
            // Reuses the compat object held by an existing adapter, wraps any other framework
            // delegate, and installs a new compat delegate when none is set, so the view has a
            // delegate before its tag changes.
            if (accessibilityDelegate == null) {
                delegateCompat = null;
            } else if (accessibilityDelegate instanceof AccessibilityDelegateAdapter) {
                delegateCompat = ((AccessibilityDelegateAdapter) accessibilityDelegate).compat;
            } else {
                delegateCompat = new AccessibilityDelegateCompat(accessibilityDelegate);
            }
            ViewCompat.setAccessibilityDelegate(view, delegateCompat == null ? new AccessibilityDelegateCompat() : delegateCompat);
            view.setTag(this.tagKey, value);
            AccessibilityEvents.notifyViewAccessibilityStateChangedIfNeeded(this.limit, view);
        }
    }

    public abstract Object getTagValue(View v);

    public abstract void invokeSetTag(View v, Object value);

    public abstract boolean isValueEqual(Object oldValue, Object newValue);

    public TaggedViewDelegate(int i) {}
}
