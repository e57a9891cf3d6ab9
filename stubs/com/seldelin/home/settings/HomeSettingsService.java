package com.seldelin.home.settings;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;
import android.provider.Settings;

/**
 * Stand-in for the Seldelin Home app's settings service (interface token
 * com.seldelin.home.settings.ISettingsService), which can't be had here. It keeps the screen
 * brightness in the host's system settings and the orientation setting in memory, and answers the
 * transactions the quick-settings panel sends: 102 show the quick settings, 200 version, 201/202
 * get/set brightness, 203 maximum brightness, 204/205 get/set orientation. A service of version 1
 * knows only 102 and 200, like an out-of-date Home app.
 * Register it in Robolectric for the intent (action = the token, package com.seldelin.home) with
 * ShadowApplication.setComponentNameAndServiceForBindServiceForIntent.
 */
public class HomeSettingsService extends Binder {
    public static final String DESCRIPTOR = "com.seldelin.home.settings.ISettingsService";
    public static final String PACKAGE = "com.seldelin.home";
    public static final int CURRENT_VERSION = 2;
    public static final int MAX_BRIGHTNESS = 255;

    private final Context context;
    private final int version;
    private int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    public HomeSettingsService(Context context, int version) {
        this.context = context;
        this.version = version;
    }

    public HomeSettingsService(Context context) {
        this(context, CURRENT_VERSION);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        if (code != 102 && code != 200 && version < CURRENT_VERSION) {
            return super.onTransact(code, data, reply, flags);
        }
        switch (code) {
            case 102:
                data.enforceInterface(DESCRIPTOR);
                reply.writeNoException();
                return true;
            case 200:
                data.enforceInterface(DESCRIPTOR);
                reply.writeNoException();
                reply.writeInt(version);
                return true;
            case 201:
                data.enforceInterface(DESCRIPTOR);
                reply.writeNoException();
                reply.writeInt(Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
                return true;
            case 202:
                data.enforceInterface(DESCRIPTOR);
                int brightness = Math.max(0, Math.min(MAX_BRIGHTNESS, data.readInt()));
                Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
                reply.writeNoException();
                return true;
            case 203:
                data.enforceInterface(DESCRIPTOR);
                reply.writeNoException();
                reply.writeInt(MAX_BRIGHTNESS);
                return true;
            case 204:
                data.enforceInterface(DESCRIPTOR);
                reply.writeNoException();
                reply.writeInt(orientation);
                return true;
            case 205:
                data.enforceInterface(DESCRIPTOR);
                orientation = data.readInt();
                reply.writeNoException();
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
