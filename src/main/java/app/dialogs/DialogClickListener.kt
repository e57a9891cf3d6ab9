package app.dialogs

import android.app.Dialog
import android.view.View

/** A click on a dialog's parts by kind: 2, its background, closes the dialog. */
class DialogClickListener(@JvmField val dialog: Dialog, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 2) {
            dialog.dismiss()
        }
    }
}
