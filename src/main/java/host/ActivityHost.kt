package host

/** An activity that hosts the quick-settings panel itself; without one the application serves it. */
interface ActivityHost
