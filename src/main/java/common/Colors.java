package common;

/** Resource ids (color) under the names the code uses. */
public final class Colors {
    public static final int gradient_endColor_web = com.seldelin.web.R.color.gradient_endColor_web;
    public static final int gradient_startColor_web = com.seldelin.web.R.color.gradient_startColor_web;
    public static final int list_item_even = com.seldelin.web.R.color.list_item_even;

    private Colors() {
    }
}
