package app.viewcommand

import android.view.View

/** The accessibility command that expands a bottom sheet; true when handled. */
interface BottomSheetExpandCommand {
    fun expandBottomSheet(view: View): Boolean
}
