package sharedres;

/** Resource ids (string) under the names the code uses. */
public final class SharedStrings {
    public static final int httpError = com.seldelin.web.R.string.httpError;

    private SharedStrings() {
    }
}
