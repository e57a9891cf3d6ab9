/*
 * Re-exports four generated string resource ids as int constants: the title and message about
 * sending bug reports, and the yes and no labels. The private constructor keeps the class from
 * being instantiated.
 */
package app.shared;

/** Resource ids (string) under the names the code uses. */
public final class SharedStrings {
    public static final int shared_allow_send_bug_report_message = com.seldelin.web.R.string.shared_allow_send_bug_report_message;
    public static final int shared_allow_send_bug_report_title = com.seldelin.web.R.string.shared_allow_send_bug_report_title;
    public static final int shared_no = com.seldelin.web.R.string.shared_no;
    public static final int shared_yes = com.seldelin.web.R.string.shared_yes;

    private SharedStrings() {
    }
}
