/*
 * Passes each slider progress value, unchanged, as the music stream's volume index; touch start
 * and stop do nothing.
 */
package dialogs

import android.content.Context
import android.media.AudioManager
import android.widget.SeekBar
import com.seldelin.shared.BaseApplication

/** Sets the music volume to the slider's position. */
class VolumeSeekListener : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Flags 0 sets the volume without the system volume panel, and a null service skips the
        // call.
        val am = BaseApplication.instance.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        am?.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
