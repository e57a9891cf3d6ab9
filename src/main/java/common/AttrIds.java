package common;

/** Resource ids (attr) under the names the code uses. */
public final class AttrIds {
    public static final int colorSecondaryCompat = com.seldelin.web.R.attr.colorSecondaryCompat;

    private AttrIds() {
    }
}
