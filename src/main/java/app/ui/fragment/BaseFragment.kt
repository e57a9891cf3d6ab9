package app.ui.fragment

import app.selector2.QuickSettingsFragment

/** The app's base fragment is QuickSettingsFragment; this is its other name. */
typealias BaseFragment = QuickSettingsFragment<*>
