/*
 * Applies the user's answer to a geolocation prompt by storing it per domain in the chrome
 * client's shared map, then answering the web view's pending request.
 */
package browser;

import android.webkit.GeolocationPermissions;

import com.seldelin.web.util.CustomChromeClient;

import dialogs.Executable;

/**
 * Answer of the geolocation prompt. Kind 0 allows, kind 1 denies; the answer is remembered for
 * the domain.
 */
public final class LocationPromptListener implements Executable {
    public final String domain;
    public final GeolocationPermissions.Callback callback;
    public final String origin;
    public final int kind;

    public LocationPromptListener(String domain, GeolocationPermissions.Callback callback, String origin, int kind) {
        this.domain = domain;
        this.callback = callback;
        this.origin = origin;
        this.kind = kind;
    }

    @Override
    public final void execute() {
        // Any kind other than 0 denies, not only 1.
        boolean allow = kind == 0;
        CustomChromeClient.locationPermissions.put(domain, allow);
        // Passing true as the last argument asks the WebView to retain the answer for the origin.
        callback.invoke(origin, allow, true);
    }
}
