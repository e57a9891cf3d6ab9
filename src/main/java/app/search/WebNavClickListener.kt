/*
 * Handles clicks on the navigation controls of a web fragment, picking one of three behaviours
 * from the action number fixed at construction. Action 0 fetches the activity-scoped
 * WebSearchState and hands it, with the fragment, to an AppTaskRunnable (code 13) that is queued
 * on BackgroundExecutor. Action 1 opens a fixed search URL through NetUtils, but only while the
 * host activity is alive. Any other value turns off delete mode on the activity-scoped
 * WebBookmarkViewModel and then opens WebSelectBookmarkFragment. Both view models come from the
 * activity's store under the key format that ViewModelProvider uses by default, so they are the
 * same instances other callers of that activity get.
 */
package app.search

import android.view.View
import androidx.lifecycle.ViewModelProvider
import common.BackgroundExecutor
import app.download.NetUtils
import app.tasks.AppTaskRunnable
import app.resources.Drawables
import com.seldelin.shared.activity.BaseActivity
import com.seldelin.web.fragments.WebInitialFragment
import com.seldelin.web.fragments.WebSelectBookmarkFragment

class WebNavClickListener(
    val fragment: WebInitialFragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // Looks up the activity-scoped view model under the default key
                val owner = fragment.requireActivity()
                // The provider is built on the activity's store, not the fragment's, so the state
                // outlives this fragment and is shared with anything else in the activity that
                // asks for it.
                val provider = ViewModelProvider(
                    owner.viewModelStore,
                    owner.defaultViewModelProviderFactory,
                    owner.defaultViewModelCreationExtras
                )
                val modelClass = WebSearchState::class
                val qualifiedName = modelClass.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                val webSearchState = provider.get(
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName",
                    modelClass.java
                )
                BackgroundExecutor.execute("", AppTaskRunnable(13, fragment, webSearchState), false)
            }
            1 -> {
                // Stays null if the fragment is detached or the activity is finishing or
                // destroyed, so a click during teardown does nothing. An attached host that is not
                // a BaseActivity makes the cast throw ClassCastException.
                var baseActivity: BaseActivity? = null
                val activity = fragment.activity
                if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                    baseActivity = activity as BaseActivity
                }

                if (baseActivity != null) {
                    NetUtils.openWebUrl("https://www.google.com", baseActivity)
                }
            }
            else -> {
                // Unlike action 1, this path has no liveness guard: requireActivity throws
                // IllegalStateException when the fragment is not attached.
                val owner = fragment.requireActivity()
                val provider = ViewModelProvider(
                    owner.viewModelStore,
                    owner.defaultViewModelProviderFactory,
                    owner.defaultViewModelCreationExtras
                )
                val modelClass = WebBookmarkViewModel::class
                val qualifiedName = modelClass.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                // Delete mode is set to false before the picker is opened, so the bookmark screen
                // always starts out of delete mode.
                provider.get(
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName",
                    modelClass.java
                ).deleteMode.setValue(false)

                (fragment.activity as BaseActivity).openFragment(
                    Drawables.navbar_button_icon_web_bookmark,
                    WebSelectBookmarkFragment::class.java,
                    true
                )
            }
        }
    }
}
