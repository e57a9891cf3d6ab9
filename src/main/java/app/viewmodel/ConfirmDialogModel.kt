package app.viewmodel

import androidx.lifecycle.ViewModel
import app.handlers.DialogHandler
import dialogs.Executable

/** What the two-button dialog shows and runs; kept in the activity's store so it outlives a rotation. */
class ConfirmDialogModel : ViewModel() {
    @JvmField
    var title: String? = null
    @JvmField
    var message: String? = null
    @JvmField
    var linkHandler: DialogHandler? = null
    @JvmField
    var yesButtonText: String? = null
    @JvmField
    var yesAction: Executable? = null
    @JvmField
    var noButtonText: String? = null
    @JvmField
    var noAction: Executable? = null
}
