package observers

import dialogs.ActionRunnable

/** ActionRunnable in its observer role: (kind, fragment, adapter) refreshes the adapter's rows. */
class DispatchObserver(kind: Int, fragment: Any?, adapter: Any?) : ActionRunnable(kind, fragment, adapter)
