package quicksettings

import android.app.Activity
import android.app.Dialog
import android.view.View
import common.DialogUtils
import com.seldelin.shared.BaseApplication
import common.ActivityUtils
import dialogs.DialogAction
import locator.ServiceLocator
import settings.SettingsService
import settings.SettingsServiceProxy
import shared.R

/** The quick-settings panel of one activity: its dialog, and the settings it sends to the Home app. */
class QuickSettingsDialog(activity: Activity?) {
    @JvmField
    val refActivity = java.lang.ref.WeakReference(activity)
    @JvmField
    var dialog: Dialog? = null

    fun setBrightness(value: Int) {
        (ServiceLocator.getSettingsService(false, null) as SettingsServiceProxy?)?.setBrightness(value)
    }

    fun onOrientationSelected(orientation: Int, view: View) {
        (ServiceLocator.getSettingsService(false, null) as SettingsServiceProxy?)?.setOrientation(orientation)
    }

    companion object {
        /** The brightness slider's range, as the service last gave it. */
        @JvmField
        var brightnessMax = 255

        /** Asks to update the Home app, whose settings service is older than this app needs. */
        @JvmStatic
        fun openUpdatePrompt(activity: Activity?, service: SettingsService) {
            if (ActivityUtils.isUnavailable(activity)) {
                return
            }
            val app = BaseApplication.instance
            val title = app.getString(R.string.shared_update_noun)
            val body = app.getString(R.string.shared_update_app_toast_message, app.getString(R.string.shared_app_name_seldelin))
            DialogUtils.buildOkCancelDialog(activity, title, body, DialogAction(8, activity), null, false).show()
        }
    }
}
