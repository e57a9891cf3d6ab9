package common;

import android.content.SharedPreferences;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The app's one error reporter. Errors are written to the log; an uncaught crash is recorded in
 * the preferences so that the next start can report it (see {@link CrashHandler}). Sending
 * reports waits for the user's answer, kept under {@link #PREF_SEND_ALLOWED}.
 */
public final class ErrorReporter {

    public static final String TAG = "ErrorReporter";
    /** 1 while a crash of a previous run waits to be reported, else 0. */
    public static final String PREF_CRASH_STATE = "PREF_CRASH_STATE";
    public static final String PREF_CRASH_REPORT = "PREF_CRASH_REPORT";
    /** The user's answer to "may the app send bug reports"; absent until asked. */
    public static final String PREF_SEND_ALLOWED = "PREF_SEND_ALLOWED";

    private static ErrorReporter instance;

    /** True while the question whether bug reports may be sent waits for an activity. */
    public volatile boolean consentPending;

    public static synchronized ErrorReporter getInstance() {
        if (instance == null) {
            instance = new ErrorReporter();
        }
        return instance;
    }

    public void log(String message, Throwable e) {
        Log.e(TAG, String.valueOf(message), e);
    }

    public void logError(String message, Throwable e) {
        log(message, e);
    }

    public void report(Exception e, String key, String message, boolean fatal) {
        Log.e(TAG, key + ": " + message + (fatal ? " (fatal)" : ""), e);
    }

    public void logException(Exception e, String key, String message, boolean fatal) {
        report(e, key, message, fatal);
    }

    public static void reportException(String key, Throwable e) {
        getInstance().log(key, e);
    }

    public static void sendException(String key, Throwable e) {
        getInstance().log(key, e);
    }

    /** Records an uncaught exception for the next start; written at once as the process dies. */
    public void recordCrash(Throwable e) {
        StringWriter trace = new StringWriter();
        e.printStackTrace(new PrintWriter(trace));
        StorageUtils.getPreferences("preferences").edit().putInt(PREF_CRASH_STATE, 1)
                .putString(PREF_CRASH_REPORT, trace.toString()).commit();
    }

    /** Returns the recorded crash report and clears it. */
    public String takeCrashReport() {
        SharedPreferences prefs = StorageUtils.getPreferences("preferences");
        String report = prefs.getString(PREF_CRASH_REPORT, null);
        prefs.edit().putInt(PREF_CRASH_STATE, 0).remove(PREF_CRASH_REPORT).commit();
        return report;
    }

    /** The user's answer, or null when not asked yet. */
    public Boolean isSendAllowed() {
        SharedPreferences prefs = StorageUtils.getPreferences("preferences");
        return prefs.contains(PREF_SEND_ALLOWED) ? prefs.getBoolean(PREF_SEND_ALLOWED, false) : null;
    }

    public void setSendAllowed(boolean allowed) {
        StorageUtils.getPreferences("preferences").edit().putBoolean(PREF_SEND_ALLOWED, allowed).apply();
    }
}
