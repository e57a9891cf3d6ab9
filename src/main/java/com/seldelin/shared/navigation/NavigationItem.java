package com.seldelin.shared.navigation;

/** One screen of an activity's navigator: its navigation-bar icon and fragment class. */
public class NavigationItem {
    public final int iconRes;
    public final String fragmentClassName;
    public final boolean addToBackStack;

    public NavigationItem(int iconRes, String fragmentClassName, boolean addToBackStack) {
        this.iconRes = iconRes;
        this.fragmentClassName = fragmentClassName;
        this.addToBackStack = addToBackStack;
    }
}
