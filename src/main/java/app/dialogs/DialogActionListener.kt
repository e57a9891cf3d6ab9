package app.dialogs

import android.app.Dialog
import android.view.View
import dialogs.Executable

/** A dialog button: closes the dialog, then runs its action. */
class DialogActionListener(@JvmField val dialog: Dialog, @JvmField val action: Executable) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
        action.execute()
    }
}
