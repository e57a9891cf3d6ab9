package app.handlers

import android.content.Intent
import android.net.Uri
import android.view.View

/** Opens a link tapped in a dialog's message. */
class DialogHandler {
    fun onLinkClicked(view: View, url: String) {
        try {
            view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: RuntimeException) {
            // No app takes the link: the tap does nothing.
        }
    }
}
