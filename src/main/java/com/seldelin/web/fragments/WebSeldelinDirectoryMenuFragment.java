/*
 * Declares an empty quick-settings fragment with no behaviour of its own.
 */
package com.seldelin.web.fragments;

import app.ui.fragment.QuickSettingsFragment;

public class WebSeldelinDirectoryMenuFragment extends QuickSettingsFragment {}
