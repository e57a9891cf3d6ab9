package tracking;

import java.util.ArrayList;

import geometry.EdgeInsets;

/** The last insets seen and the entries that follow them. */
public final class InsetsTracker {
    public final ArrayList entries = new ArrayList();
    public EdgeInsets insets;
    public EdgeInsets stableInsets;
}
