/*
 * Gathers network helpers: IP address patterns compiled once at class load, URL authority
 * extraction, the wlan0 hardware address as colon-separated hex, a connectivity check, and opening
 * a URL in the web app. When online, openWebUrl takes one of three routes: a local in-process
 * broadcast when the running app is the web app, an activity launch when the web app is installed,
 * or an install prompt. When offline it shows a toast instead.
 */
package app.download;

import app.dispatch.BookmarkFragmentHelper;
import app.events.BroadcastRecord;
import app.events.LocalBroadcasts;
import app.events.ReceiverRecord;
import app.res.StringIds;
import common.IntentUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import com.seldelin.shared.BaseApplication;
import com.seldelin.shared.SeldelinBaseApps;

import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public abstract class NetUtils {
    public static Pattern ipv4Pattern;
    public static Pattern ipv6Pattern;

    static {
        Pattern.compile("^([0-9A-Fa-f]{2}[:]){5}([0-9A-Fa-f]{2})$");
        // Both patterns stay null if compiling throws, so callers can see a null pattern.
        ipv4Pattern = null;
        ipv6Pattern = null;

        try {
            // Each octet takes 0 to 255 with optional leading zeros, as in 192.168.001.010. The
            // pattern is not anchored.
            ipv4Pattern = Pattern.compile("(([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.){3}([01]?\\d\\d?|2[0-4]\\d|25[0-5])", Pattern.CASE_INSENSITIVE);
            // Requires all eight groups of one to four hex digits, so text written with a double
            // colon does not match. Like the IPv4 pattern, it is not anchored.
            ipv6Pattern = Pattern.compile("([0-9a-f]{1,4}:){7}([0-9a-f]){1,4}", Pattern.CASE_INSENSITIVE);
        } catch (PatternSyntaxException ignored) {
        }
    }

    /**
     * Returns the URL's authority, including any user info and port; for example, an http URL with
     * host h on port 8080 gives h:8080. Null input, a malformed URL or any other exception all
     * give null, and only the last case is logged.
     */
    public static String getAuthority(String url) {
        if (url == null) {
            return null;
        }
        try {
            return new URL(url).getAuthority();
        } catch (MalformedURLException ignored) {
            return null;
        } catch (Exception e) {
            BaseApplication.logError("NetUrils.getAuthority", e);
            return null;
        }
    }

    public static String getMacAddress() {
        StringBuilder sb;
        String macAddress;

        try {
            // Takes the first interface named wlan0 in any letter case. If there is no such
            // interface, or any exception occurs, the result is null.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
                    byte[] hardwareAddress = networkInterface.getHardwareAddress();
                    if (hardwareAddress == null) {
                        return null;
                    }
                    sb = new StringBuilder();
                    for (byte b : hardwareAddress) {
                        // Masking with 255 turns the signed byte into 0 to 255, so -1 becomes 255
                        // and prints ff. Values below 16 get a leading zero, so 10 prints 0a.
                        int i = b & 255;
                        if (i < 16) {
                            sb.append('0');
                        }
                        sb.append(Integer.toHexString(i));
                        sb.append(':');
                    }
                    // Drops the trailing colon; an empty address leaves nothing to drop.
                    if (sb.length() > 0) {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    macAddress = sb.toString().toLowerCase().trim();
                    // Six bytes give 6 times 2 hex digits plus 5 colons, 17 characters. Any other
                    // length is reported, but the string is still returned.
                    if (macAddress.length() != 17)
                        BaseApplication.reportException(new Exception("Bad Mac address: length in not 17!"), "getMacAddress");
                    return macAddress;
                }
            }
            return null;
        } catch (Exception ignored) {
            return null;
        }
    }

    public static boolean isNetworkConnected() {
        // No active network gives null and so false.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) BaseApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static void openWebUrl(String url, Activity activity) {
        if (isNetworkConnected()) {
            SeldelinBaseApps webApp = SeldelinBaseApps.WEB;
            // When the running app is the web app, the intent goes through the local broadcast
            // manager, whose send steps run inline below.
            if (BaseApplication.isAppPackage(webApp)) {
                Intent intent = new Intent("com.seldelin.intent.action.web.open.inapp");
                intent.putExtra("com.seldelin.intent.extra.web.open.url", url);
                LocalBroadcasts broadcastManager = LocalBroadcasts.getInstance(BaseApplication.instance);
                // Under the lock on receivers, collects the receivers in actions that are registered
                // for this action and whose filter matches.
                synchronized (broadcastManager.receivers) {
                    String action = intent.getAction();
                    String resolveTypeIfNeeded = intent.resolveTypeIfNeeded(broadcastManager.context.getContentResolver());
                    Uri data = intent.getData();
                    String scheme = intent.getScheme();
                    Set<String> categories = intent.getCategories();
                    boolean debug = (intent.getFlags() & Intent.FLAG_DEBUG_LOG_RESOLUTION) != 0;
                    if (debug) {
                        intent.toString();
                    }
                    // Receivers are looked up by action; when none are registered for it, nothing
                    // is queued.
                    ArrayList<ReceiverRecord> receivers = broadcastManager.actions.get(intent.getAction());
                    if (receivers != null) {
                        if (debug) {
                            receivers.toString();
                        }
                        ArrayList matches = null;
                        for (int i = 0; i < receivers.size(); i++) {
                            ReceiverRecord receiver = receivers.get(i);
                            if (debug) {
                                Objects.toString(receiver.filter);
                            }
                            // The broadcasting flag skips a receiver that is already collected, so
                            // a duplicate registration is delivered once. The flags are cleared
                            // again before queuing.
                            if (!receiver.broadcasting) {
                                // IntentFilter.match returns a negative value when the filter does
                                // not match.
                                int match = receiver.filter.match(action, resolveTypeIfNeeded, scheme, data, categories, "LocalBroadcastManager");
                                if (match >= 0) {
                                    if (debug) {
                                        Integer.toHexString(match);
                                    }
                                    if (matches == null) {
                                        matches = new ArrayList();
                                    }
                                    matches.add(receiver);
                                    receiver.broadcasting = true;
                                }
                            }
                        }
                        if (matches != null) {
                            for (int i = 0; i < matches.size(); i++) {
                                ((ReceiverRecord) matches.get(i)).broadcasting = false;
                            }
                            // One record holds the intent together with every receiver that
                            // matched it.
                            broadcastManager.pendingBroadcasts.add(new BroadcastRecord(intent, matches));
                            // Message 1 is posted only when none is waiting, so several sends
                            // before it is handled add records to pendingBroadcasts but share one
                            // message.
                            if (!broadcastManager.handler.hasMessages(1)) {
                                broadcastManager.handler.sendEmptyMessage(1);
                            }
                        }
                    }
                }
            } else if (IntentUtils.isPackageInstalled(webApp.getPackageName())) {
                // When the web app is installed but not running, this launches its activity with
                // the URL as an extra. CLEAR_TOP reuses an existing instance by removing the
                // activities above it, and NO_ANIMATION skips the transition.
                Intent intent = new Intent("com.seldelin.intent.action.web.open");
                intent.putExtra("com.seldelin.intent.extra.web.open.url", url);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                activity.startActivity(intent);
            } else {
                // When the web app is neither running nor installed, the user is asked to install
                // it.
                IntentUtils.promptInstall(webApp.getPackageName(), activity);
            }
        } else {
            // When offline, only a long toast is shown and the URL is not opened.
            IntentUtils.showToast(Toast.LENGTH_LONG, BaseApplication.instance.getString(StringIds.shared_no_internet_connection_try_later));
        }
    }
}
