package pager;

/** The accessibility support of a pager; viewPager is the pager it serves. */
public final class PagerAccessibilityProvider {
    public final Object viewPager;

    public PagerAccessibilityProvider(Object viewPager) {
        this.viewPager = viewPager;
    }
}
