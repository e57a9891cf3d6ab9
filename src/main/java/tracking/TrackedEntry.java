package tracking;

import java.util.ArrayList;

/** An entry that follows the insets, with its items. */
public final class TrackedEntry {
    public final ArrayList items = new ArrayList();
}
