package dialogs

import android.widget.SeekBar
import quicksettings.QuickSettingsDialog

/** Sends the slider's position to the Home app's settings service as the screen brightness. */
class BrightnessSeekListener(@JvmField val settings: QuickSettingsDialog) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        settings.setBrightness(progress)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
