package spans

import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import app.handlers.DialogHandler

/** A link of a dialog's message that hands its URL to the dialog's link handler. */
class LinkSpan(@JvmField val handler: DialogHandler, @JvmField val span: URLSpan) : ClickableSpan() {
    override fun onClick(widget: View) {
        handler.onLinkClicked(widget, span.url)
    }
}
