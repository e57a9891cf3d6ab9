package app.listeners

import common.ErrorReporter
import dialogs.Executable

/** An answer of a yes/no question: choice 1 is yes, 0 is no. Kind 4: may bug reports be sent. */
class ChoiceListener(@JvmField val choice: Int, @JvmField val kind: Int) : Executable {
    override fun execute() {
        if (kind == 4) {
            ErrorReporter.getInstance().setSendAllowed(choice == 1)
        }
    }
}
