package dialogs

import android.view.View

/** A button of the two-button dialog: closes the dialog, then runs its action. */
class ActionClickListener(@JvmField val fragment: TwoButtonDialogFragment, @JvmField val action: Executable?) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.dismissAllowingStateLoss()
        action?.execute()
    }
}
