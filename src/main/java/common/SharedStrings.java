/*
 * Exposes the app's R.string ids as constants under the same names, for the download, error, open,
 * phone-call and write texts.
 */
package common;

/** Resource ids (string) under the names the code uses. */
public final class SharedStrings {
    public static final int shared_download = com.seldelin.web.R.string.shared_download;
    public static final int shared_download_error_of = com.seldelin.web.R.string.shared_download_error_of;
    public static final int shared_error = com.seldelin.web.R.string.shared_error;
    public static final int shared_open = com.seldelin.web.R.string.shared_open;
    public static final int shared_phone_call = com.seldelin.web.R.string.shared_phone_call;
    public static final int shared_phone_call_ussd_message = com.seldelin.web.R.string.shared_phone_call_ussd_message;
    public static final int shared_write = com.seldelin.web.R.string.shared_write;

    /**
     * The private constructor keeps this constants holder from being instantiated.
     */
    private SharedStrings() {
    }
}
