/*
 * Hosts the web browser screen and routes the launch intent and later intents to it. A URL from
 * the open action's extra or from a VIEW intent's data is written into the activity-scoped
 * WebSearchState ViewModel, and the browser fragment is shown; without a URL, the initial fragment
 * is added. onCreate publishes the web panel drawables and theme-derived colors into
 * BaseApplication's static fields. Between onStart and onStop, the activity's receiver is
 * registered directly in the receivers and actions maps of LocalBroadcasts. File chooser results
 * are handed to a static callback.
 */
package com.seldelin.web

import android.animation.ArgbEvaluator
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.webkit.ValueCallback

import androidx.lifecycle.ViewModelProvider

import app.events.LocalBroadcasts
import app.events.ReceiverRecord
import app.resources.Drawables
import app.search.WebSearchState

import com.seldelin.shared.BaseApplication
import com.seldelin.shared.activity.BaseActivity
import com.seldelin.shared.navigation.NavigationItem
import com.seldelin.web.fragments.WebBrowserFragmentNew
import com.seldelin.web.fragments.WebInitialFragment

import common.AttrIds
import common.BackgroundExecutor
import common.BackgroundTask
import common.Colors
import common.PanelDrawables

import common.AppUtils

import java.util.ArrayList

open class WebActivity : BaseActivity() {
    /**
     * Held so that sharedDialogDismiss can close it; null means there is nothing to dismiss.
     */
    var sharedDialog: Dialog? = null
    /**
     * The same object is the key in both onStart and onStop, and onStop matches records by
     * identity, so it must not be replaced.
     */
    val receiverKey: InAppOpenReceiver = InAppOpenReceiver(this)

    /**
     * Ignores anything except the open action carrying a URL extra. This runs from both onResume
     * and setIntent; a handled intent loses its action, so it is not handled again on a resume.
     */
    fun handleWebIntent(intent: Intent?) {
        if (intent == null || intent.action != "com.seldelin.intent.action.web.open" ||
            !intent.hasExtra("com.seldelin.intent.extra.web.open.url")
        ) {
            return
        }
        // The key uses the default-key format of ViewModelProvider, so this returns the same
        // WebSearchState that get(Class) gives for this activity's store, creating it on first
        // use.
        val provider = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
        val modelClass = WebSearchState::class
        val qualifiedName = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        val webSearch = provider.get(
            "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName",
            modelClass.java
        )
        webSearch.active = true
        webSearch.query = intent.getStringExtra("com.seldelin.intent.extra.web.open.url")
        openFragment(Drawables.navbar_button_icon_web, WebBrowserFragmentNew::class.java, true)
        // The URL extra stays: back finishes an activity opened with one.
        intent.action = null
    }

    /**
     * Decides the first fragment. An open action without the URL extra yields a null URL, so the
     * initial fragment is added, but the action is still cleared.
     */
    override fun addFragments() {
        val intent = intent
        var url: String? = null
        if (intent != null) {
            if (intent.action == "com.seldelin.intent.action.web.open") {
                url = intent.getStringExtra("com.seldelin.intent.extra.web.open.url")
                // Handled here, so the first resume does not open it again.
                intent.action = null
            } else if (intent.action == Intent.ACTION_VIEW && intent.data != null) {
                url = intent.data!!.toString()
            }
        }
        if (url != null) {
            val provider = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
            val modelClass = WebSearchState::class
            val qualifiedName = modelClass.qualifiedName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            val webSearch = provider.get(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName",
                modelClass.java
            )
            webSearch.active = true
            webSearch.query = url
            // Same ViewModel setup as handleWebIntent, but the browser fragment is queued as a
            // navigation item instead of being opened.
            navigator.add(
                NavigationItem(
                    Drawables.navbar_button_icon_web,
                    WebBrowserFragmentNew::class.java.name!!, true
                )
            )
        } else {
            navigator.add(
                NavigationItem(
                    Drawables.navbar_button_icon_web,
                    WebInitialFragment::class.java.name!!, true
                )
            )
        }
    }

    public final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1708) {
            // When no callback is pending, the function returns here, before
            // super.onActivityResult. A cancelled result or one without data delivers null, so the
            // pending chooser always gets an answer.
            val value = if (fileChooserCallback == null) {
                return
            } else if (data != null && resultCode == RESULT_OK) {
                data.data
            } else {
                null
            }
            fileChooserCallback?.onReceiveValue(value)
            // Cleared so that one callback receives exactly one value.
            fileChooserCallback = null
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    public final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before any panel drawable is fetched, so the getters in BaseApplication return the
        // web variants.
        BaseApplication.panelBackgroundResId = PanelDrawables.panel_background_web
        BaseApplication.panelBackgroundSelectorResId = PanelDrawables.panel_background_web_selector
        resources.getColor(Colors.gradient_endColor_web)

        val context: Context = BaseApplication.instance
        val themeResId = AppUtils.getThemeStyle()
        val colorSecondaryCompat = AttrIds.colorSecondaryCompat
        // Reads the secondary color attribute from the style given by AppUtils.getThemeStyle on
        // the application theme; getColor falls back to 0 when the attribute is missing. The array
        // is recycled on both the failing path and the normal path.
        val array = context.theme.obtainStyledAttributes(themeResId, intArrayOf(colorSecondaryCompat))
        val secondaryColor = try {
            array.getColor(0, 0)
        } catch (e: Throwable) {
            array.recycle()
            throw e
        }
        array.recycle()
        BaseApplication.primaryColor = secondaryColor

        // Interpolates 80% of the way from primaryColor to opaque white.
        BaseApplication.lightColor = ArgbEvaluator().evaluate(0.8f,
            BaseApplication.primaryColor, Color.WHITE) as Int
        resources.getColor(Colors.gradient_startColor_web)

        val typedValue = TypedValue()
        val theme: Resources.Theme = BaseApplication.instance.theme
        theme.resolveAttribute(android.R.attr.colorPrimary, typedValue, true)

        // Scheduled each time the activity is created.
        BackgroundExecutor.execute("createBookmarksIfNeeded", BackgroundTask(4), true)
    }

    override fun onResume() {
        super.onResume()
        // Covers the intent that launched the activity or was last set on it; a cleared action
        // makes this call do nothing.
        handleWebIntent(intent)
    }

    public final override fun onStart() {
        super.onStart()
        val broadcastManager = LocalBroadcasts.getInstance(BaseApplication.instance)
        val finalReceiver = receiverKey
        val filter = IntentFilter("com.seldelin.intent.action.web.open.inapp")
        // Both maps are updated under the lock on broadcastManager.receivers: receivers holds
        // records per receiver and actions holds them per action. Every onStart adds new records,
        // so each one must be paired with onStop.
        synchronized(broadcastManager.receivers) {
            // One record is shared by both maps, so flagging it dead in onStop marks it in both.
            // The filter has one action, so the loop runs once.
            val activityLocalReceiver = ReceiverRecord(filter, finalReceiver)
            var receiverRecords = broadcastManager.receivers.get(finalReceiver)
            if (receiverRecords == null) {
                receiverRecords = ArrayList(1)
                broadcastManager.receivers[finalReceiver] = receiverRecords
            }
            receiverRecords.add(activityLocalReceiver)
            for (i in 0 until filter.countActions()) {
                val act = filter.getAction(i)
                var entries = broadcastManager.actions[act]
                if (entries == null) {
                    entries = ArrayList(1)
                    broadcastManager.actions[act] = entries
                }
                entries.add(activityLocalReceiver)
            }
        }
    }

    public final override fun onStop() {
        val broadcastManager = LocalBroadcasts.getInstance(BaseApplication.instance)
        val finalReceiver = receiverKey
        // Unregistering happens before super.onStop. Lists are walked backwards so removeAt never
        // skips an entry. Records are flagged dead = true, and empty action lists are dropped.
        synchronized(broadcastManager.receivers) {
            // Removing the receiver's entry returns all its records, one for each onStart since
            // the last onStop.
            val records = broadcastManager.receivers.remove(finalReceiver)
            if (records != null) {
                var index = records.size - 1
                while (index >= 0) {
                    val entry = records[index]
                    entry.dead = true
                    var actionIndex = 0
                    while (actionIndex < entry.filter.countActions()) {
                        val act = entry.filter.getAction(actionIndex)
                        val arrayList = broadcastManager.actions[act]
                        if (arrayList != null) {
                            for (entryIndex in arrayList.indices.reversed()) {
                                val record = arrayList[entryIndex]
                                // Identity match: only records whose receiver is this activity's
                                // receiverKey are removed.
                                if (record.receiver === finalReceiver) {
                                    record.dead = true
                                    arrayList.removeAt(entryIndex)
                                }
                            }
                            if (!(arrayList.size > 0)) {
                                broadcastManager.actions.remove(act)
                            }
                        }
                        actionIndex++
                    }
                    index--
                }
            }
        }
        super.onStop()
    }

    public final override fun setIntent(newIntent: Intent?) {
        super.setIntent(newIntent)
        // The new intent is handled at once; the resume that follows finds it handled.
        handleWebIntent(newIntent)
    }

    /**
     * Does nothing when no dialog exists or when it is not showing.
     */
    fun sharedDialogDismiss() {
        if (sharedDialog != null) {
            if (sharedDialog!!.isShowing) {
                sharedDialog!!.dismiss()
            }
        }
    }

    companion object {
        /**
         * Static, so it outlives any single activity instance; onActivityResult for request 1708
         * delivers one Uri or null to it and then clears it.
         */
        @JvmField
        var fileChooserCallback: ValueCallback<Uri?>? = null
    }
}
