/*
 * Hosts a quick settings panel shown as a dialog and gives subclasses hooks for navigation,
 * orientation and saved state. displayQuickSettings builds the panel on the first call. It reads
 * volume from the audio service and brightness and orientation from the settings service through
 * raw binder transactions, then stores the wrapped dialog on the QuickSettingsDialog holder. Later
 * calls only show that stored dialog again. The orientation buttons, onBackPressed and
 * onDestroyView all dismiss that dialog and clear it, so the next display inflates the panel
 * afresh. Subclasses opt into a view model by overriding getViewModelClass; onCreate then fetches
 * it from the activity's ViewModelStore.
 */
package app.ui.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.RemoteException
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.seldelin.shared.BaseApplication
import com.seldelin.shared.activity.BaseActivity
import common.DialogUtils
import dialogs.BrightnessSeekListener
import dialogs.DialogAction
import dialogs.StepAction
import dialogs.VolumeSeekListener
import common.ActivityUtils
import common.IntentUtils
import java.lang.ref.WeakReference
import listeners.PanelClickListener
import locator.ServiceLocator
import quicksettings.QuickSettingsDialog
import settings.SettingsServiceProxy
import shared.R
import common.StringUtils
import touch.RepeatTouchListener
import common.ConfigFlags
import util.ViewCleaner

/**
 * When getViewModelClass returns a class, onCreate resolves the view model from the activity's
 * store; otherwise viewModel stays null.
 */
open class QuickSettingsFragment<VM : QuickSettingsFragment.SettingsViewModel> : Fragment() {

    /**
     * Set only in onCreate and only when getViewModelClass returns a class; it stays null before
     * onCreate and for subclasses that keep the default.
     */
    @JvmField
    var viewModel: VM? = null
    /**
     * Created lazily by displayQuickSettings and reset to null by dismissQuickSettingsDialog. The
     * orientation handlers clear only its inner dialog and keep this holder.
     */
    @JvmField
    var quickSettingsDialog: QuickSettingsDialog? = null
    @JvmField
    var fragmentTag: String? = null
    /** The screen's title, shown in the activity's navigation bar. */
    @JvmField
    var title: String? = null

    /**
     * Declared final, so subclasses cannot change restoration; it only delegates to the
     * superclass.
     */
    final override fun onViewStateRestored(bundle: Bundle?) {
        super.onViewStateRestored(bundle)
    }

    /**
     * Subclasses return a ViewModel subclass here to have onCreate fetch one. The class needs a
     * qualified name, or onCreate throws IllegalArgumentException.
     */
    open fun getViewModelClass(): Class<*>? {
        return null
    }

    /**
     * The nullable cast yields null when detached. A host of another type throws
     * ClassCastException, which the empty catch swallows, so the call does nothing in either case.
     */
    fun setNavigationBarVisible(shown: Boolean) {
        try {
            if (activity as BaseActivity? != null) {
                (activity as BaseActivity).setNavigationBarVisible(shown)
            }
        } catch (e: Exception) {}
    }

    /**
     * True only while attached to an activity that is neither finishing nor destroyed.
     */
    val isActivityAlive: Boolean
        get() {
            val activity = getActivity()
            return activity != null && !activity.isFinishing() && !activity.isDestroyed()
        }

    open fun onSettingChanged(key: Int, value: Boolean) {}

    /**
     * On a RuntimeException from startActivity, IntentUtils.handle gets the exception, and it is
     * rethrown only when handle returns false. That rethrow, or a RuntimeException from handle
     * itself, is caught by the inner catch, so handle runs a second time before the exception
     * escapes.
     */
    fun startIntentSafely(intent: Intent?) {
        try {
            super.startActivity(intent, null)
        } catch (e: RuntimeException) {
            try {
                if (!IntentUtils.handle(intent, e, activity)) {
                    throw e
                }
            } catch (re: RuntimeException) {
                if (!IntentUtils.handle(intent, re, activity)) {
                    throw re
                }
            }
        }
    }

    open fun dateClicked() {}

    /**
     * Dismisses the quick settings dialog, if one is open.
     */
    open fun dismissQuickSettingsDialog() {
        // Dismisses the inner Dialog before dropping both references, so the next
        // displayQuickSettings creates a new holder and reinflates the layout.
        val settings = quickSettingsDialog
        if (settings != null) {
            val dialog = settings.dialog as Dialog?
            if (dialog != null) {
                dialog.dismiss()
                settings.dialog = null
            }
            quickSettingsDialog = null
        }
    }

    /**
     * Builds the panel when the holder has no dialog, otherwise only reshows it. It returns
     * without showing anything when the holder's activity is unavailable or the settings service
     * reports it is out of date.
     */
    open fun displayQuickSettings() {
        if (quickSettingsDialog == null) {
            quickSettingsDialog = QuickSettingsDialog(activity)
        }
        val settings = quickSettingsDialog!!
        val layout = R.layout.shared_settings
        // The activity used from here on is the one the holder keeps through a weak reference, not
        // getActivity(). A holder created for an earlier activity therefore keeps pointing at that
        // one.
        val activity = (settings.refActivity as WeakReference<*>).get() as Activity?
        if (ActivityUtils.isUnavailable(activity)) {
            return
        }
        // The update check uses the lookup with true; an out-of-date proxy opens an update prompt
        // instead of the panel.
        val settingsService = ServiceLocator.getSettingsService(true, null)
        if (settingsService != null) {
            try {
                if (!(settingsService as SettingsServiceProxy).isUpToDate()) {
                    QuickSettingsDialog.openUpdatePrompt(activity, settingsService)
                    return
                }
            } catch (e: NoSuchMethodError) {
                // A NoSuchMethodError means isUpToDate is missing at run time. The fallback shows
                // an OK/Cancel dialog built from the update strings, with DialogAction(8,
                // activity) passed in, and still skips the panel.
                val title = BaseApplication.instance.getString(R.string.shared_update_noun)
                val body = BaseApplication.instance.getString(R.string.shared_update_app_toast_message, BaseApplication.instance.getString(R.string.shared_app_name_seldelin))
                val runnable = DialogAction(8, activity)
                if (ActivityUtils.isUnavailable(activity)) {
                    return
                }
                DialogUtils.buildOkCancelDialog(activity, title, body, runnable, null, false).show()
                return
            } catch (e: Throwable) {
                // Any other failure is only logged, and the panel is built anyway.
                BaseApplication.logError("displayQuickSettings_2", e)
            }
        }
        // Initial control values are read only here, at build time; reshowing a stored dialog does
        // not read them again.
        if (settings.dialog == null) {
            val maxService = ServiceLocator.getSettingsService(false, null)
            if (maxService != null) {
                try {
                    val proxy = maxService as SettingsServiceProxy
                    // Binder call pattern: write the token, transact, and let readException
                    // rethrow a remote-side exception before the int is read. The finally recycles
                    // both parcels even when transact or readException throws.
                    val data = Parcel.obtain()
                    val reply = Parcel.obtain()
                    val brightnessMax: Int
                    try {
                        // transaction 203: maximum brightness
                        data.writeInterfaceToken("com.seldelin.home.settings.ISettingsService")
                        proxy.remote.transact(203, data, reply, 0)
                        reply.readException()
                        brightnessMax = reply.readInt()
                    } finally {
                        reply.recycle()
                        data.recycle()
                    }
                    // Kept in a static on QuickSettingsDialog and read below as the brightness
                    // seekbar's max. When the call throws RemoteException, the previous value
                    // stays.
                    QuickSettingsDialog.brightnessMax = brightnessMax
                } catch (ignored: RemoteException) {}
            }
            val view = LayoutInflater.from(activity).inflate(layout, null)
            // volume
            var v = view.findViewById<View>(R.id.shared_settings_main_panel_volume_layout)
            if (v != null) {
                v.setVisibility(View.VISIBLE)
                val sbVolume = view.findViewById<SeekBar>(R.id.shared_settings_main_panel_volume_seekbar)
                // Volume uses STREAM_MUSIC: a max of 15 with a current level of 7 puts the thumb
                // at 7/15. If the AudioManager is null, the bar keeps the layout's defaults but
                // still gets its listeners.
                val am = BaseApplication.instance.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
                if (am != null) {
                    val maxVolumeStream = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                    sbVolume.max = maxVolumeStream
                    val volumeStream = am.getStreamVolume(AudioManager.STREAM_MUSIC)
                    sbVolume.progress = volumeStream
                }
                sbVolume.setOnSeekBarChangeListener(VolumeSeekListener())
                // The buttons repeat while held. StepAction codes 0 and 1 go with the volume bar,
                // and 2 and 3 with the brightness bar below, each acting on the seekbar passed in.
                view.findViewById<View>(R.id.shared_settings_main_panel_volume_music_down).setOnTouchListener(RepeatTouchListener(StepAction(settings, sbVolume, 0)))
                view.findViewById<View>(R.id.shared_settings_main_panel_volume_music_up).setOnTouchListener(RepeatTouchListener(StepAction(settings, sbVolume, 1)))
            }
            // text size
            v = view.findViewById(R.id.shared_settings_main_panel_text_size_layout)
            if (v != null) {
                v.setVisibility(View.GONE)    // hide text size option
            }
            // day-night mode
            v = view.findViewById(R.id.shared_settings_main_panel_day_night_mode_layout)
            if (v != null) {
                v.setVisibility(View.GONE)    // hide day-night mode option
            }
            // brightness
            val actual = ServiceLocator.getSettingsService(false, null)
            v = view.findViewById(R.id.shared_settings_main_panel_brightness_layout)
            if (v != null) {
                v.setVisibility(View.VISIBLE)
                val sbBrightness = view.findViewById<SeekBar>(R.id.shared_settings_main_panel_brightness_seekbar)
                // Max is set before progress because SeekBar clamps progress to max; a brightness
                // above the old max would otherwise be cut down.
                sbBrightness.max = QuickSettingsDialog.brightnessMax
                if (actual != null) {
                    try {
                        val proxy = actual as SettingsServiceProxy
                        val data = Parcel.obtain()
                        val reply = Parcel.obtain()
                        val screenBrightness: Int
                        try {
                            // transaction 201: current brightness
                            data.writeInterfaceToken("com.seldelin.home.settings.ISettingsService")
                            proxy.remote.transact(201, data, reply, 0)
                            reply.readException()
                            screenBrightness = reply.readInt()
                        } finally {
                            reply.recycle()
                            data.recycle()
                        }
                        // A reply of -1 is treated as no value, and the bar keeps its default
                        // position.
                        if (screenBrightness != -1) {
                            sbBrightness.progress = screenBrightness
                        }
                    } catch (ignored: RemoteException) {}
                }
                sbBrightness.setOnSeekBarChangeListener(BrightnessSeekListener(settings))
                view.findViewById<View>(R.id.shared_settings_main_panel_brightness_down).setOnTouchListener(RepeatTouchListener(StepAction(settings, sbBrightness, 2)))
                view.findViewById<View>(R.id.shared_settings_main_panel_brightness_up).setOnTouchListener(RepeatTouchListener(StepAction(settings, sbBrightness, 3)))
            }
            // orientation
            v = view.findViewById(R.id.shared_settings_main_panel_orientation_layout)
            if (v != null) {
                val app = BaseApplication.instance
                // && binds tighter than ||, so the row is hidden on Android 10+ low-RAM devices,
                // or on any version when ConfigFlags hides it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && app.getPackageManager().hasSystemFeature(PackageManager.FEATURE_RAM_LOW) || ConfigFlags.isOrientationOptionHidden()) {
                    v.setVisibility(View.GONE)
                } else {
                    v.setVisibility(View.VISIBLE)
                    val application = app
                    val landscapeButton = view.findViewById<View>(R.id.shared_settings_main_panel_orientation_button_landscape)
                    landscapeButton.setBackgroundDrawable(application.getPanelBackgroundSelector())
                    val portraitButton = view.findViewById<View>(R.id.shared_settings_main_panel_orientation_button_portrait)
                    portraitButton.setBackgroundDrawable(application.getPanelBackgroundSelector())
                    val automaticButton = view.findViewById<View>(R.id.shared_settings_main_panel_orientation_button_automatic)
                    automaticButton.setBackgroundDrawable(application.getPanelBackgroundSelector())
                    val unspecifiedButton = view.findViewById<View>(R.id.shared_settings_main_panel_orientation_button_unspecified)
                    unspecifiedButton.setBackgroundDrawable(application.getPanelBackgroundSelector())
                    // Each click goes to an open orientation* method, so a subclass overriding
                    // them changes what these panel buttons do.
                    landscapeButton!!.setOnClickListener(View.OnClickListener { orientationLandscape(it) })
                    portraitButton!!.setOnClickListener(View.OnClickListener { orientationPortrait(it) })
                    automaticButton!!.setOnClickListener(View.OnClickListener { orientationAutomatic(it) })
                    unspecifiedButton!!.setOnClickListener(View.OnClickListener { orientationUnspecified(it) })
                    val textView: TextView = view.findViewById<AppCompatTextView>(R.id.shared_settings_main_panel_orientation_text)
                    if (actual != null) {
                        // If any step here throws RemoteException, no button is disabled and the
                        // text keeps the layout's value.
                        try {
                            val proxy = actual as SettingsServiceProxy
                            val data = Parcel.obtain()
                            val reply = Parcel.obtain()
                            val orientation: Int
                            try {
                                // transaction 204: current orientation setting
                                data.writeInterfaceToken("com.seldelin.home.settings.ISettingsService")
                                proxy.remote.transact(204, data, reply, 0)
                                reply.readException()
                                orientation = reply.readInt()
                            } finally {
                                reply.recycle()
                                data.recycle()
                            }
                            val label = BaseApplication.instance.getString(R.string.orientation)
                            val labelColon: String
                            // Single-line mode gives "<label>: <value>"; otherwise the value goes
                            // on a second line under "<label>:".
                            if (ConfigFlags.isSingleLineLabel()) {
                                labelColon = StringUtils.concat(label, ": ")
                            } else {
                                labelColon = StringUtils.concat(label, ":", "\n")
                            }
                            // The button for the current setting is disabled to mark it. Any other
                            // value, including SCREEN_ORIENTATION_UNSPECIFIED (-1), disables the
                            // unspecified button and shows the deactivated text.
                            when (orientation) {
                                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE -> {
                                    landscapeButton.setEnabled(false)
                                    textView.setText(StringUtils.concat(labelColon, BaseApplication.instance.getString(R.string.auto_rotate_landscape)))
                                }
                                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT -> {
                                    portraitButton.setEnabled(false)
                                    textView.setText(StringUtils.concat(labelColon, BaseApplication.instance.getString(R.string.auto_rotate_portrait)))
                                }
                                ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR -> {
                                    automaticButton.setEnabled(false)
                                    textView.setText(StringUtils.concat(labelColon, BaseApplication.instance.getString(R.string.auto_rotate_rotation)))
                                }
                                else -> {
                                    unspecifiedButton.setEnabled(false)
                                    textView.setText(StringUtils.concat(labelColon, BaseApplication.instance.getString(R.string.deactivated)))
                                }
                            }
                        } catch (e: RemoteException) {}
                    }
                }
            }
            // Stored on settings, so later calls reuse this dialog until it is cleared.
            settings.dialog = DialogUtils.wrapInDialog(activity, view, true, true)
            // Background taps go to PanelClickListener with code 4 and the same holder.
            view.findViewById<View>(R.id.shared_settings_background_panel).setOnClickListener(PanelClickListener(4, settings))
        }
        // Shown only when not already visible, so a call while the panel is open does nothing
        // further.
        if (!(settings.dialog as Dialog).isShowing()) {
            (settings.dialog as Dialog).show()
        }
    }

    /**
     * @return true while the quick settings dialog is showing.
     */
    open fun handleBackPressed(): Boolean {
        // Only reports whether the panel is up; it dismisses nothing, and onBackPressed is what
        // closes it.
        if (quickSettingsDialog != null && quickSettingsDialog!!.dialog != null) {
            if ((quickSettingsDialog!!.dialog as Dialog).isShowing()) {
                return true
            }
        }
        return false
    }

    open fun navigationItemOfCurrentFragmentClicked() {}

    open fun onBackPressed() {
        // Closes the quick settings panel; it does not call the activity's own back handling.
        dismissQuickSettingsDialog()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        // The dialog is dismissed before the view goes away. The view then goes to ViewCleaner,
        // with any error swallowed, and the superclass teardown runs last.
        if (quickSettingsDialog != null) {
            dismissQuickSettingsDialog()
        }
        try {
            val view = getView()
            if (view != null) {
                ViewCleaner.clean(view)
            }
        } catch (e: Exception) {}
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * The host must be a BaseActivity; unlike setNavigationBarVisible, this cast has no guard and
     * throws ClassCastException otherwise.
     */
    override fun onResume() {
        toString()
        super.onResume()
        (activity as BaseActivity).updateNavigationBar()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Passes the choice to the holder, then dismisses and clears only the inner dialog.
     * quickSettingsDialog stays set, so the next display rebuilds the panel inside the same
     * holder.
     */
    open fun orientationAutomatic(view: View) {
        val settings = quickSettingsDialog
        if (settings != null) {
            settings.onOrientationSelected(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, view)
            if (settings.dialog != null) {
                (settings.dialog as Dialog).dismiss()
                settings.dialog = null
            }
        }
    }

    /**
     * Same flow as orientationAutomatic, with SCREEN_ORIENTATION_LANDSCAPE.
     */
    open fun orientationLandscape(view: View) {
        val settings = quickSettingsDialog
        if (settings != null) {
            settings.onOrientationSelected(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, view)
            if (settings.dialog != null) {
                (settings.dialog as Dialog).dismiss()
                settings.dialog = null
            }
        }
    }

    /**
     * Same flow as orientationAutomatic, with SCREEN_ORIENTATION_PORTRAIT.
     */
    open fun orientationPortrait(view: View) {
        val settings = quickSettingsDialog
        if (settings != null) {
            settings.onOrientationSelected(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, view)
            if (settings.dialog != null) {
                (settings.dialog as Dialog).dismiss()
                settings.dialog = null
            }
        }
    }

    /**
     * Same flow as orientationAutomatic, with SCREEN_ORIENTATION_UNSPECIFIED.
     */
    open fun orientationUnspecified(view: View) {
        val settings = quickSettingsDialog
        if (settings != null) {
            settings.onOrientationSelected(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, view)
            if (settings.dialog != null) {
                (settings.dialog as Dialog).dismiss()
                settings.dialog = null
            }
        }
    }

    open fun timeClicked() {
        // Goes through startIntentSafely, so a failure to start the system date settings reaches
        // IntentUtils.handle first.
        startIntentSafely(Intent(Settings.ACTION_DATE_SETTINGS))
    }

    /**
     * @return always {@code null}
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With null here, getView() is null in onDestroyView and ViewCleaner is skipped;
        // subclasses that show content override this.
        return null
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val modelClass = getViewModelClass()
        if (modelClass != null) {
            // requireActivity throws IllegalStateException when the fragment is not attached.
            val activity: ComponentActivity = requireActivity()
            val store = activity.viewModelStore
            val factory = activity.defaultViewModelProviderFactory
            val extras = activity.defaultViewModelCreationExtras
            // Scoped to the activity's store, so every fragment of that activity asking for the
            // same class gets the same instance.
            val provider = ViewModelProvider(store, factory, extras)
            val modelKClass = modelClass.kotlin
            // The key matches the one ViewModelProvider.get(Class) builds from its default key
            // prefix and the qualified name. For a class a.B the key is
            // "androidx.lifecycle.ViewModelProvider.DefaultKey:a.B", so the same instance comes
            // back either way.
            val canonicalName = modelKClass.qualifiedName ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            @Suppress("UNCHECKED_CAST")
            viewModel = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName", modelClass as Class<ViewModel>) as VM
        }
    }

    /**
     * Upper bound for VM; it adds nothing to ViewModel.
     */
    open class SettingsViewModel : ViewModel()

    open fun saveListState(bundle: Bundle) {}

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // saveListState runs after the superclass has written its state, so subclasses add their
        // keys to the same bundle.
        saveListState(outState)
    }
}
