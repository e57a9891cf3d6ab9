package dialogs

/** The two-button dialog that asks the question kept under "AskUserAgreementToSendCrashReport". */
class ConfirmDialogFragment : TwoButtonDialogFragment()
