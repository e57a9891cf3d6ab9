package app.res;

/** Resource ids (string) under the names the code uses. */
public final class StringIds {
    public static final int shared_no_internet_connection_try_later = com.seldelin.web.R.string.shared_no_internet_connection_try_later;

    private StringIds() {
    }
}
