package r0;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;

public class b_2 extends AccessibilityDelegateCompat {
    public b_2() {
        super();
    }

    public b_2(View.AccessibilityDelegate originalDelegate) {
        super(originalDelegate);
    }
}
