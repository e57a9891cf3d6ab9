package ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/** Rebuilds a fragment's view, for instance after an orientation change. */
public final class FragmentUtils {

    private FragmentUtils() {
    }

    public static void refresh(Fragment fragment) {
        FragmentManager manager = fragment.getParentFragmentManager();
        manager.beginTransaction().detach(fragment).commitNowAllowingStateLoss();
        manager.beginTransaction().attach(fragment).commitNowAllowingStateLoss();
    }
}
