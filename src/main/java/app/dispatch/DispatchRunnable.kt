/*
 * Runs one of many unrelated small jobs, picked by an integer kind and acting on a single target
 * object that each branch casts to the type it expects. A task is built once with its kind and
 * target, and `run` does the matching job: loading an emoji font and reporting the result,
 * recreating an activity, showing a consent dialog, editing text for a backspace key, and many
 * one-line view, web or service actions. Nothing is shared between tasks beyond the target passed
 * in, so the caller must pair each kind with a target of the right type.
 */
package app.dispatch

import android.app.Activity
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Build
import android.os.RemoteException
import android.os.Trace
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.FrameLayout

import com.seldelin.shared.widget.BackSpaceTextUpdate
import androidx.core.graphics.TypefaceCompatUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.strictmode.Violation
import androidx.lifecycle.Lifecycle

import com.seldelin.shared.BaseApplication
import com.seldelin.shared.account.AccountChangeReceiver
import com.seldelin.shared.activity.BaseActivity
import com.seldelin.shared.widget.BackSpaceEditTextLayout
import com.seldelin.shared.widget.list.PinnedSectionListView
import com.seldelin.web.WebApplication
import com.seldelin.web.fragments.WebBrowserFragmentNew
import com.seldelin.web.fragments.WebInitialFragment
import com.seldelin.web.fragments.WebSearchInternetFragment
import com.seldelin.web.util.CustomWebView
import common.DialogUtils
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout

import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.util.concurrent.ExecutorService

import app.tasks.ActionRunnable as PairRunnable
import app.compat.ContextHelper
import app.compat.RecreateHelper
import app.compat.RecreationCallbacks
import app.download.ModelRepository
import androidx.core.provider.FontsContractCompat.FontInfo
import app.handlers.DialogHandler
import app.listeners.ChoiceListener
import app.refs.ActivityReference
import app.remote.RemoteServiceProxy
import app.resources.Drawables
import app.resources.Strings
import app.search.WebSearchViewModel
import app.service.RemoteServiceConnection
import app.service.ServiceConnectionBase
import common.BackgroundExecutor
import common.ErrorReporter
import app.shared.SharedStrings
import app.text.TextCompatUtils
import app.tracing.Tracing
import app.transition.SwapListener
import app.transition.SwappableLayout
import app.typeface.TypefaceSupport
import app.viewmodel.ConfirmDialogModel
import app.views.AttachedView
import common.ActivityUtils
import dialogs.ConfirmDialogFragment
import dialogs.DialogAction

class DispatchRunnable : Runnable {

    /**
     * Builds a kind-11 task, so running it throws the given violation on whichever thread runs the
     * task.
     */
    constructor(s: String, violation: Violation) : this(11, violation)

    constructor(kind: Int, target: Any?) : super() {
        this.kind = kind
        this.target = target
    }
    /**
     * Selects the branch of `run`; it is fixed at construction.
     */
    @JvmField
    val kind: Int
    /**
     * Cast in `run` to the type the kind needs; a target of another type makes that cast throw
     * ClassCastException.
     */
    @JvmField
    val target: Any?

    override fun run() {
        // Kinds without their own branch (for example 1 to 5, 7, 8, 15, 19, 26 or anything from 28
        // up) fall to the final branch and are cast to CustomWebView.
        when (kind) {
            0 -> {
                val state = target as EmojiFontState
                // If no callback is registered, the font fetch is skipped entirely and `finish` is
                // not called.
                synchronized(state.lock) {
                    if (state.callback == null) {
                        return
                    }
                }
                try {
                    val result: FontInfo = state.fetchFonts()
                    val code: Int = result.resultCode
                    // A result code of 2 first waits for any holder of the lock to release it;
                    // since 2 is not 0, the check below then still throws, so this path ends in
                    // `onFailed`.
                    if (code == 2) {
                        // waits until the lock is free
                        synchronized(state.lock) {}
                    }
                    if (code != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($code)")
                    }
                    // Builds the repository from a typeface and a memory-mapped font buffer, each
                    // inside its own trace section that the `finally` blocks close even when a
                    // step throws.
                    val repository: ModelRepository = try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val fonts = arrayOf(result)
                        Tracing.beginSection("TypefaceCompat.createFromFontInfo")
                        val typeface: Typeface? = try {
                            TypefaceSupport.impl.createFromFontInfo(state.context, fonts, 0)
                        } finally {
                            Trace.endSection()
                        }
                        val buffer: ByteBuffer? = TypefaceCompatUtil.mmap(state.context, null, result.uri)
                        // Either the typeface or the mapped buffer missing is treated as failure,
                        // so `onFailed` receives this exception.
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            ModelRepository(typeface, buffer)
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // The callback is read again under the lock because it may have been cleared
                    // while fonts were fetched; if it is now null, nothing is notified but
                    // `finish` still runs.
                    synchronized(state.lock) {
                        state.callback?.onLoaded(repository)
                    }
                    state.finish()
                } catch (e: Throwable) {
                    synchronized(state.lock) {
                        state.callback?.onFailed(e)
                    }
                    state.finish()
                }
            }
            6 -> {
                val holder: TransitionHolder = target as TransitionHolder
                // A null listener makes this kind a no-op; otherwise the holder's two parts are
                // passed with the flag true.
                val listener: SwapListener? = holder.listener as SwapListener?
                if (listener != null) {
                    listener.onTransition(holder.first as SwappableLayout, holder.second as FrameLayout, true)
                }
            }
            9 -> {
                val layout: TextInputLayout = target as TextInputLayout
                // Throws if the layout has no edit text, since the `!!` assumes one is attached.
                layout.editText!!.requestLayout()
            }
            10 -> {
                val activity: Activity = target as Activity
                // An activity that is already finishing is left alone.
                if (!activity.isFinishing()) {
                    val handler = RecreateHelper.mainHandler
                    val relaunchMethod = RecreateHelper.relaunchMethod
                    val sdk: Int = Build.VERSION.SDK_INT
                    // From SDK 28 up, the platform `recreate` is used directly.
                    if (sdk >= 28) {
                        activity.recreate()
                    } else {
                        // The reflective path needs a stop method or its fallback; on SDK 26 and
                        // 27 it also needs the relaunch method. For example, SDK 27 with no
                        // relaunch method skips to the plain recreate, while SDK 25 with a stop
                        // method takes the reflective path.
                        if ((sdk != 26 && sdk != 27 || relaunchMethod != null) &&
                            (RecreateHelper.stopMethod != null || RecreateHelper.fallbackStopMethod != null)
                        ) {
                            try {
                                val token: Any? = RecreateHelper.tokenField.get(activity)
                                // A missing token or thread also drops through to the plain
                                // recreate.
                                if (token != null) {
                                    val thread: Any? = RecreateHelper.threadField.get(activity)
                                    if (thread != null) {
                                        val application = activity.getApplication()
                                        val callbacks = RecreationCallbacks(activity)
                                        // The callbacks are registered before the relaunch and a
                                        // task carrying them and the token is queued on the main
                                        // handler, so they are in place when the new instance
                                        // appears.
                                        application.registerActivityLifecycleCallbacks(callbacks)
                                        handler.post(PairRunnable(1, callbacks, token))
                                        val legacy: Boolean = sdk == 26 || sdk == 27
                                        try {
                                            if (legacy) {
                                                val args = arrayOf<Any?>(
                                                    token, null, null, 0, false, null, null, false, false
                                                )
                                                // Calls the relaunch method on the thread object
                                                // with the token followed by eight fixed arguments.
                                                relaunchMethod.invoke(thread, *args)
                                            } else {
                                                activity.recreate()
                                            }
                                        } finally {
                                            // Queued in `finally`, so this follow-up task is
                                            // posted even if the relaunch or recreate throws.
                                            handler.post(PairRunnable(2, application, callbacks))
                                        }
                                        // Returning here skips the plain recreate after the
                                        // reflective one succeeded.
                                        return
                                    }
                                }
                            } catch (e: Throwable) {
                                // falls back to a plain recreate below
                            }
                        }
                        activity.recreate()
                    }
                }
            }
            11 -> throw target as Violation
            12 -> {
                // Does nothing when no service is bound; a RemoteException while fetching state is
                // caught, so `run` returns normally.
                val connection: ServiceConnectionBase = target as RemoteServiceConnection
                try {
                    val service = connection.service
                    if (service != null) {
                        BaseApplication.applyRemoteState((service as RemoteServiceProxy).fetchState())
                    }
                } catch (e: RemoteException) {
                    e.message
                }
            }
            13 -> {
                val action: Runnable = target as Runnable
                try {
                    // Any throwable from the wrapped task is reported through ErrorReporter and
                    // not rethrown, so the calling thread keeps running.
                    action.run()
                } catch (e: Throwable) {
                    ErrorReporter.getInstance()
                    ErrorReporter.sendException("runAndSendExceptionIfNeeded", e)
                }
            }
            // The name is normalized before it is saved.
            14 -> DialogUtils.saveAccountName(DialogUtils.normalizeAccountName(target as String))
            16 -> {
                // The activity is held weakly; if it was collected or is unavailable, no dialog is
                // shown.
                val activity: BaseActivity? =
                    ((target as ActivityReference).activityRef as WeakReference<*>).get() as BaseActivity?
                if (!ActivityUtils.isUnavailable(activity)) {
                    val dialog: DialogFragment = ConfirmDialogFragment()
                    val title: String = BaseApplication.instance.getString(SharedStrings.shared_allow_send_bug_report_title)
                    val message: String = BaseApplication.instance.getString(SharedStrings.shared_allow_send_bug_report_message)
                    val yesListener = ChoiceListener(1, 4)
                    val yes: String = BaseApplication.instance.getString(SharedStrings.shared_yes)
                    val noListener = ChoiceListener(0, 4)
                    val no: String = BaseApplication.instance.getString(SharedStrings.shared_no)
                    val handler = DialogHandler()
                    // The same tag is used for the fragment lookup, the view-model key and `show`,
                    // which keeps one consent dialog per activity.
                    val existing = activity!!.supportFragmentManager.findFragmentByTag("AskUserAgreementToSendCrashReport")
                    if (existing is DialogFragment) {
                        val shown = existing.dialog
                        // A dialog already on screen and not being removed stops a second copy
                        // from being shown.
                        if (shown != null && shown.isShowing() && !existing.isRemoving()) {
                            return
                        }
                    }
                    val store = activity.viewModelStore
                    val factory = activity.defaultViewModelProviderFactory
                    val extras = activity.defaultViewModelCreationExtras
                    val provider = androidx.lifecycle.ViewModelProvider(store, factory, extras)
                    // Dialog texts and actions are placed on a view model fetched from the
                    // activity's store under the tag.
                    val model: ConfirmDialogModel =
                        provider.get("AskUserAgreementToSendCrashReport", ConfirmDialogModel::class.java) as ConfirmDialogModel
                    model.title = title
                    model.message = message
                    model.yesButtonText = yes
                    model.yesAction = yesListener
                    model.noButtonText = no
                    model.noAction = noListener
                    model.linkHandler = handler
                    // Not cancelable, so the dialog is closed only through the yes or no action.
                    dialog.isCancelable = false
                    val manager = activity.supportFragmentManager
                    dialog.show(manager, "AskUserAgreementToSendCrashReport")
                }
            }
            17 -> (target as WebView).goBack()
            18 -> {
                val layout: BackSpaceEditTextLayout = target as BackSpaceEditTextLayout
                val editText: EditText? = layout.editText
                if (editText != null) {
                    // Works on a string copy of the text; the new text and cursor are computed
                    // here and applied later.
                    val currentText: String = "${editText.getText()}"
                    if (TextCompatUtils.hasText(currentText)) {
                        val selectionStart: Int = layout.editText.getSelectionStart()
                        val selectionEnd: Int = layout.editText.getSelectionEnd()
                        var cursor: Int = 0
                        var newText: String = ""
                        val length: Int = currentText.length
                        // With no selection, the last character is dropped and the cursor stays 0.
                        if (selectionStart == -1) {
                            newText = "$currentText".substring(0, length - 1)
                        } else if (selectionEnd == -1 || selectionStart == selectionEnd) {
                            if (selectionStart == 0) { //start of the text, nothing to remove
                                return
                            } else if (selectionStart == 1) { //first char
                                newText = "$currentText".substring(1, length)
                            } else { //Remove current char in cursor
                                // Removes the character before the cursor: "abcd" with cursor 3
                                // gives "ab" plus "d", which is "abd", and cursor 2.
                                cursor = selectionStart - 1
                                newText = "${"$currentText".substring(0, cursor)}${
                                    "$currentText".substring(
                                        selectionStart,
                                        length
                                    )
                                }"
                            }
                        } else if (selectionStart == 0) { //Remove selected text from the start
                            // A selection starting at 0 is removed along with everything before
                            // it, leaving the cursor at 0.
                            newText = "$currentText".substring(selectionEnd, length)
                        } else { //Remove text between
                            // A selection inside the text is cut out: "abcdef" with 2 to 4
                            // selected gives "ab" plus "ef", which is "abef", and the cursor moves
                            // to 2.
                            newText = "${"$currentText".substring(0, selectionStart)}${
                                "$currentText".substring(
                                    selectionEnd,
                                    length
                                )
                            }"
                            cursor = selectionStart
                        }
                        // The edit is applied by a BackSpaceTextUpdate task on the background
                        // executor.
                        BackgroundExecutor.execute(BackSpaceTextUpdate(cursor, 1, layout, newText))
                    }
                } else {
                    // With no edit text, the layout's own executor is stopped and cleared so it is
                    // not reused.
                    val executor: ExecutorService? = layout.executor
                    if (executor != null) {
                        executor.shutdownNow()
                        layout.executor = null
                    }
                }
            }
            20 -> (target as com.seldelin.shared.applications.provider.model.Application).cacheIcon()
            21 -> (target as PinnedSectionListView).updatePinnedSection()
            // Registers a new AccountChangeReceiver on the web application for the account-changed
            // action each time this runs.
            22 -> ContextHelper.registerReceiver(
                target as WebApplication,
                AccountChangeReceiver(),
                IntentFilter("com.seldelin.intent.action.account.changed")
            )
            23 -> {
                val fragment: WebBrowserFragmentNew = target as WebBrowserFragmentNew
                val searchUrl: WebView? = fragment.webView
                // History is cleared only when the fragment currently has a web view.
                if (searchUrl != null) {
                    searchUrl.clearHistory()
                }
            }
            24 -> {
                // Requires the fragment's activity to be a BaseActivity, or the cast throws.
                val fragment: WebInitialFragment = target as WebInitialFragment
                (fragment.activity as BaseActivity).openFragment(
                    Drawables.navbar_button_icon_web,
                    WebBrowserFragmentNew::class.java,
                    true
                )
            }
            25 -> {
                val fragment: WebSearchInternetFragment = target as WebSearchInternetFragment
                (fragment.viewModel as WebSearchViewModel).loadResults(false)
            }
            27 -> {
                val view = (target as AttachedView).view
                val parent = view.getParent()
                // A view whose parent is not a ViewGroup, or that has no parent, is left in place.
                if (parent is ViewGroup) {
                    parent.removeView(view)
                }
            }
            else -> {
                // Every kind not listed above lands here. The activity reference may be unset or
                // already cleared, so a null Activity can be passed on.
                val webView: CustomWebView = target as CustomWebView
                // The web view is wrapped in a kind-14 DialogAction, which is handed to the
                // confirmation dialog together with the location prompt texts.
                DialogUtils.confirmAction(
                    webView.activityRef?.get() as Activity?,
                    BaseApplication.instance.getString(Strings.web_lightning_browser_fragment_location_dialog_title),
                    BaseApplication.instance.getString(Strings.web_lightning_browser_fragment_location_turn_on_question),
                    DialogAction(14, webView)
                )
            }
        }
    }
}
