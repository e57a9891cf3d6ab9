package dialogs

import android.widget.SeekBar
import quicksettings.QuickSettingsDialog

/**
 * One step of a quick-settings slider: 0 and 1 move the volume down and up, 2 and 3 the
 * brightness. The slider's listener applies the new value.
 */
class StepAction(@JvmField val settings: QuickSettingsDialog, @JvmField val seekBar: SeekBar, @JvmField val step: Int) : Runnable {
    override fun run() {
        val amount = if (step < 2) 1 else Math.max(1, seekBar.max / 20)
        val sign = if (step % 2 == 0) -1 else 1
        seekBar.progress = (seekBar.progress + sign * amount).coerceIn(0, seekBar.max)
    }
}
