package app.ui.fragment

/** The app's base fragment is QuickSettingsFragment; this is its other name. */
typealias BaseFragment = QuickSettingsFragment<*>
