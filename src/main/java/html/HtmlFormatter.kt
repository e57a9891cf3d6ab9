package html

import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder

/** Turns a message's HTML into styled text whose links are URLSpans. */
object HtmlFormatter {
    @JvmStatic
    fun format(html: String): Spannable = SpannableStringBuilder(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY))
}
