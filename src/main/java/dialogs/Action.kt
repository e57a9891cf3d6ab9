package dialogs

/** A task that a dialog or event hands on to be run. */
interface Action : Runnable
