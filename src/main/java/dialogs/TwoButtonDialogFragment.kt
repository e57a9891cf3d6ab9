/*
 * Builds a dialog view from a fixed two-button layout, checking first that each required child
 * view is present. It then fills the title, message and buttons from a ConfirmDialogModel kept in
 * the host activity's ViewModelStore. The model must be filled before the view is created, because
 * its values are read only once, here. Since onCreateView is final, subclasses cannot change this
 * wiring. Both buttons run the model's actions through ActionClickListener.
 */
package dialogs

import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.ConfirmDialogModel
import com.seldelin.shared.widget.DialogLayout
import common.DialogUtils
import html.HtmlFormatter
import shared.R
import spans.LinkSpan
import java.lang.ref.WeakReference

/**
 * A dialog fragment that displays a dialog with two buttons, a title, and a message.
 * This class uses the layout 'shared_dialog_two_buttons'
 * and it retrieves the dialog's data from the [ConfirmDialogModel].
 */
abstract class TwoButtonDialogFragment : DialogFragment() {

/**
 * The lookups are nested, so the first missing view ends the chain while id still holds that
 * view's id. For example, if the title view is absent, the exception at the end names the title
 * id.
 */
final override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
): View {
    val view = inflater.inflate(R.layout.shared_dialog_two_buttons, container, false)
    val layout = view as DialogLayout
    // Id of the view being looked up, reported if it is missing
    var id = R.id.shared_dialog_two_buttons_message
    val messageView: TextView? = DialogUtils.findChildViewById(id, view) as AppCompatTextView?
    if (messageView != null) {
        id = R.id.shared_dialog_two_buttons_no_button
        val noButton = DialogUtils.findChildViewById(id, view) as AppCompatButton?
        if (noButton != null) {
            id = R.id.shared_dialog_two_buttons_panel
            // The panel is only checked for presence; it is never used afterward.
            if (DialogUtils.findChildViewById(id, view) as LinearLayout? != null) {
                id = R.id.shared_dialog_two_buttons_title
                val titleView = DialogUtils.findChildViewById(id, view) as AppCompatTextView?
                if (titleView != null) {
                    id = R.id.shared_dialog_two_buttons_yes_button
                    val yesButton = DialogUtils.findChildViewById(id, view) as AppCompatButton?
                    if (yesButton != null) {
                        // A host activity that is not a BaseActivity makes this cast throw
                        // ClassCastException.
                        val activity = requireActivity() as com.seldelin.shared.activity.BaseActivity
                        val store = activity.viewModelStore
                        val factory = activity.defaultViewModelProviderFactory
                        val extras = activity.defaultViewModelCreationExtras
                        // The model is scoped to the activity and uses a fixed key. Every subclass
                        // shown in the same activity therefore reads the same ConfirmDialogModel
                        // instance.
                        val model = ViewModelProvider(store, factory, extras)
                            .get("AskUserAgreementToSendCrashReport", ConfirmDialogModel::class.java)
                        // Only a null title hides the title view; an empty string still leaves the
                        // view visible.
                        if (model.title == null) titleView.visibility = View.GONE else {
                            titleView.visibility = View.VISIBLE
                            titleView.text = model.title
                        }
                        // Set the message and linkify
                        messageView.movementMethod = ScrollingMovementMethod()
                        // With no link handler, the message goes through DialogUtils as plain
                        // text.
                        if (model.linkHandler == null) {
                            DialogUtils.setMessageText(messageView, model.message)
                        } else {
                            WeakReference(dialog)
                            val formatHtmlString = model.message
                            val commands = model.linkHandler
                            // A null or empty message is set as it is, skipping HTML formatting.
                            if (TextUtils.isEmpty(formatHtmlString)) {
                                messageView.text = formatHtmlString
                            } else if (commands == null) {
                                DialogUtils.setMessageText(messageView, formatHtmlString)
                            } else {
                                // The !! holds because isEmpty was false just above. Leading and
                                // trailing characters up to and including space are trimmed before
                                // HtmlFormatter parses the text.
                                val text = HtmlFormatter.format(formatHtmlString!!.trim { it <= ' ' })
                                val urls = text.getSpans(0, text.length, URLSpan::class.java)
                                // Replace all the URLSpans in the text with LinkSpans
                                for (span in urls) {
                                    val start = text.getSpanStart(span)
                                    val end = text.getSpanEnd(span)
                                    val flags = text.getSpanFlags(span)
                                    text.setSpan(LinkSpan(commands, span), start, end, flags)
                                    text.removeSpan(span)
                                }
                                messageView.text = text
                                // This replaces the ScrollingMovementMethod set earlier, which is
                                // required for the LinkSpans to receive clicks.
                                messageView.movementMethod = LinkMovementMethod.getInstance()
                            }
                        }
                        // A null button text keeps the label from the layout.
                        model.yesButtonText?.let { yesButton.text = it }
                        yesButton.setOnClickListener(ActionClickListener(this, model.yesAction))
                        model.noButtonText?.let { noButton.text = it }
                        noButton.setOnClickListener(ActionClickListener(this, model.noAction))
                        return layout
                    }
                }
            }
        }
    }
    // getResourceName returns the full package:type/name form of the missing view's id.
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: $resourceName")
}

}
