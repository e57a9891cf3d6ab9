package platform;

import com.seldelin.shared.SeldelinBaseApps;

public final class DeviceEnvironment {
    /** True when the Applications app is installed, so it can be asked for images. */
    public static boolean isApplicationsAppAvailable() {
        return SeldelinBaseApps.APPLICATIONS.isInstalled();
    }
}
