/*
 * Handles an item click in one of three ways, chosen by key. Key 1 passes the clicked contact to a
 * contacts selector fragment. Key 0 launches the clicked application, or returns it as a shortcut
 * result, from an applications selector fragment. Any other key opens a search result in the
 * in-app web browser. Each branch casts fragment to the type it expects, so key and fragment type
 * must match or the click throws ClassCastException. Contacts and applications are looked up
 * through the fragment's adapter, and search results through the parent AdapterView.
 */
package app.ui.click

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import android.widget.AdapterView
import androidx.activity.ComponentActivity
import app.search.WebSearchState
import app.launcher.AppLauncher
import app.resources.Drawables
import results.SearchResult
import app.text.Strings
import app.ui.fragment.QuickSettingsFragment
import common.AppUtils
import common.IntentUtils
import com.seldelin.shared.BaseApplication
import com.seldelin.shared.activity.BaseActivity
import com.seldelin.shared.applications.fragment.SharedApplicationsSelectorFragment
import com.seldelin.shared.applications.provider.model.Application
import com.seldelin.shared.contacts.fragment.SharedContactsSelectorFragment
import com.seldelin.shared.contacts.provider.model.Contact
import com.seldelin.web.fragments.WebBrowserFragmentNew
import com.seldelin.web.fragments.WebSearchInternetFragment

/**
 * Handles item clicks in AdapterView
 *
 */
class ItemClickListener(
    @JvmField val fragment: QuickSettingsFragment<*>,
    @JvmField val key: Int
) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        when (key) {
            1 -> {
                // The !! throws NullPointerException if the contacts adapter is not set when the
                // click arrives.
                val contact =
                    (fragment as SharedContactsSelectorFragment).contactsAdapter!!.getItem(position)
                // A null item is logged with logError and shown as a toast with the shared error
                // string; it never reaches onContactSelected.
                if (contact == null) {
                    // Log and notify
                    BaseApplication.logError(
                        "SharedContactsSelectorFragment.onCreateView.onItemClick",
                        Exception("Null contact item!")
                    )
                    IntentUtils.showToast(
                        0,
                        fragment.requireContext()
                            .getString(Strings.shared_error)
                    )
                } else {
                    contact as Contact
                    fragment.onContactSelected(contact)
                }
            }

            0 -> {
                // A null application makes the click a no-op, and the navigation bar stays as it
                // is.
                val app =
                    (fragment as SharedApplicationsSelectorFragment).appsAdapter.getItem(position) as Application?
                if (app != null) {
                    // The bar is hidden before any launch attempt, even one that then fails.
                    fragment.setNavigationBarVisible(false)
                    try {
                        // Comparing with true sends a null value down the else path, the same as
                        // false. Anything thrown outside the inner catches, such as a failed view
                        // model cast, is swallowed by the outer catch.
                        if (true == (fragment.viewModel as ApplicationsSelectorViewModel).launchDirectly.value) {
                            try {
                                // Only a package that findPackage resolves is started. A missing
                                // package or an ActivityNotFoundException is reported through
                                // onLaunchFailed.
                                if (IntentUtils.findPackage(app.packageName) != null) {
                                    AppUtils.startLauncherActivity(app.packageName)
                                } else {
                                    // Not found
                                    AppLauncher.onLaunchFailed(app)
                                }
                            } catch (e: ActivityNotFoundException) {
                                AppLauncher.onLaunchFailed(app)
                            }
                        } else {
                            try {
                                if (IntentUtils.findPackage(app.packageName) != null) {
                                    // If the fragment is detached, activity!! throws
                                    // NullPointerException here, and the catch-all below turns it
                                    // into the launch-error toast.
                                    val sourceIntent: Intent =
                                        fragment.activity!!.getIntent()
                                    // When the activity was started to pick an app for a shortcut,
                                    // the click returns the package and class name as RESULT_OK
                                    // instead of launching the app.
                                    if ("com.seldelin.intent.action.applications.select.app.shortcut" == sourceIntent.action) {
                                        val intent: Intent = Intent()
                                        // Add additional information
                                        intent.putExtra(
                                            "com.seldelin.intent.extra.applications.select.app.shortcut.package",
                                            app.packageName
                                        )
                                        intent.putExtra(
                                            "com.seldelin.intent.extra.applications.select.app.shortcut.class",
                                            app.className
                                        )

                                        // Set the result intent
                                        if (fragment.activity!!.parent == null) {
                                            fragment.activity!!
                                                .setResult(Activity.RESULT_OK, intent)
                                        } else {
                                            fragment.activity!!.parent
                                                .setResult(Activity.RESULT_OK, intent)
                                        }

                                        // Cancel intent action for later calls
                                        sourceIntent.action = ""

                                        // Finish activity
                                        fragment.activity!!.finish()
                                    } else {
                                        // Outside the shortcut flow, the app's own launch intent
                                        // is started through the fragment.
                                        fragment.startIntentSafely(app.launchIntent)
                                    }
                                } else {
                                    // Not found
                                    AppLauncher.onLaunchFailed(app)
                                }
                            } catch (e: ActivityNotFoundException) {
                                AppLauncher.onLaunchFailed(app)
                            } catch (e: Exception) {
                                // Any other failure shows the launch-error string followed by the
                                // app's title on the device.
                                IntentUtils.showToast(
                                    1,
                                    BaseApplication.instance!!
                                        .getString(Strings.shared_applications_selector_fragment_app_launch_error) + app.titleOnDevice
                                )
                            }
                        }
                    } catch (e: Exception) {
                        // Ignore
                    }
                }
            }

            else -> {
                // A fragment that is not a WebSearchInternetFragment throws ClassCastException
                // here. Past this point it is smart-cast for the calls below.
                fragment as WebSearchInternetFragment
                // Avoid crashes
                if (view != null) {
                    val result =
                        parent.getItemAtPosition(position) as SearchResult?
                    if (result != null) {
                        // The bar is hidden only when a non-null result was found.
                        fragment.setNavigationBarVisible(false)

                        // Open browser
                        val viewModelStoreOwner: ComponentActivity = fragment.requireActivity()
                        // The provider is backed by the activity's ViewModelStore, so the
                        // WebSearchState it returns lives at activity scope and is shared with
                        // every caller that requests it from that store with the same key.
                        val provider = androidx.lifecycle.ViewModelProvider(
                            viewModelStoreOwner.viewModelStore,
                            viewModelStoreOwner.defaultViewModelProviderFactory,
                            viewModelStoreOwner.defaultViewModelCreationExtras
                        )
                        val modelClass = WebSearchState::class
                        val qualifiedName = modelClass.qualifiedName
                            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                        // The key follows the default-key format ViewModelProvider uses for
                        // get(modelClass), so this returns the same instance as a plain get of
                        // WebSearchState on this activity.
                        val viewModel = provider.get(
                            "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName",
                            modelClass.java
                        ) as WebSearchState
                        // The query and active flag are written before the browser fragment is
                        // opened.
                        viewModel.query = result.url
                        viewModel.active = true
                        (fragment.activity as BaseActivity).openFragment(
                            Drawables.navbar_button_icon_web,
                            WebBrowserFragmentNew::class.java,
                            false
                        )
                    }
                }
            }
        }
    }
}
