package android.support.v4.media.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.seldelin.shared.BaseApplication;
import com.seldelin.web.bookmarks.model.Bookmark;

import java.io.File;

import common.ErrorReporter;
import crypto.StringCipher;

/** The app's preference and file helpers. */
public final class f {

    private f() {
    }

    /** The crash-report state: 1 while a crash of a previous run waits to be reported, else 0. */
    public static int k() {
        return m("preferences").getInt(ErrorReporter.PREF_CRASH_STATE, 0);
    }

    /** The stored app string (PREF_P_025), decrypted, or null when there is none. */
    public static String l() {
        String stored = m("preferences").getString("PREF_P_025", null);
        if (stored == null) {
            return null;
        }
        try {
            return ((StringCipher) StringCipher.holder.get()).decrypt(stored);
        } catch (Exception e) {
            BaseApplication.reportException(e, "getAppString");
            return null;
        }
    }

    /** The emoji font configuration of the platform's font provider, or null when it has none. */
    public static androidx.emoji2.text.FontRequestEmojiCompatConfig d(Context context) {
        return androidx.emoji2.text.DefaultEmojiCompatConfig.create(context);
    }

    public static SharedPreferences m(String name) {
        return BaseApplication.instance.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The file of the bookmark's page image (it may not exist yet); null for an unsaved bookmark. */
    public static File n(Bookmark bookmark) {
        if (bookmark.getId() < 0) {
            return null;
        }
        return new File(new File(BaseApplication.instance.getFilesDir(), "bookmarks"), bookmark.getId() + ".png");
    }

    /** The folder of files the app shares with other apps. */
    public static File sharedFolder() {
        return new File(BaseApplication.instance.getFilesDir(), "shared");
    }
}
