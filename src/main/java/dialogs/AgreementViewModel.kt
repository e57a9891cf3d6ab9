package dialogs

/** The two-button dialog's view model; one class with [app.viewmodel.ConfirmDialogModel]. */
typealias AgreementViewModel = app.viewmodel.ConfirmDialogModel
