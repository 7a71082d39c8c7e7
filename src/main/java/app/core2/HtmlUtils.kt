/*
 * Parses HTML in legacy mode after turning newlines into <br>, so line breaks survive; null input
 * gives an empty SpannableString.
 */
package app.core2

import android.text.Html
import android.text.SpannableString
import android.text.Spanned

object HtmlUtils {
    fun htmlToSpanned(html: String?): Spanned {
        return if (html == null) {
            SpannableString("")
        } else {
            Html.fromHtml(html.replace("\n", "<br>"), Html.FROM_HTML_MODE_LEGACY)
        }
    }
}
