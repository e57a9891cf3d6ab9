package settings

import android.os.IInterface

/** The Home app's settings service (interface token com.seldelin.home.settings.ISettingsService). */
interface SettingsService : IInterface
