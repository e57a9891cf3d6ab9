/*
 * Robolectric test that gives four children of a coordinator layout one recording behavior,
 * applies top system insets of 24 through a ViewDelegate built with 10 and the layout, and checks
 * which children's behaviors received the insets, in order.
 */
package app.delegates;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import insets.WindowInsetsHolder;

/** The coordinator layout's window-insets listener. */
@RunWith(RobolectricTestRunner.class)
public class ViewDelegateTest {

    @Test
    public void coordinatorInsetsGoToFittingChildrensBehaviorsUntilConsumed() {
        Context context = RuntimeEnvironment.getApplication();
        CoordinatorLayout layout = new CoordinatorLayout(context);
        List<View> given = new ArrayList<>();
        CoordinatorLayout.Behavior<View> behavior = new CoordinatorLayout.Behavior<View>() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(CoordinatorLayout parent, View child, WindowInsetsCompat insets) {
                given.add(child);
                // Consumes the insets on the second recorded call, so the dispatch stops there.
                return given.size() == 2 ? insets.consumeSystemWindowInsets() : insets;
            }
        };
        // Per-child fit flags: child 1 does not fit system windows, so its behavior must not be
        // called.
        for (boolean fits : new boolean[] {true, false, true, true}) {
            View child = new View(context);
            child.setFitsSystemWindows(fits);
            CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(10, 10);
            params.setBehavior(behavior);
            layout.addView(child, params);
        }
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder().setSystemWindowInsets(Insets.of(0, 24, 0, 0)).build();
        new ViewDelegate(10, layout).applyWindowInsets(layout, new WindowInsetsHolder(insets));
        // Trace: child 0 records (size 1, passes on), child 1 is skipped, child 2 records (size 2,
        // consumes), child 3 is never reached, so the expected list is child 0, then child 2.
        assertEquals(List.of(layout.getChildAt(0), layout.getChildAt(2)), given);
    }
}
