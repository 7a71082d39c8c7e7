/*
 * Clickable span that forwards clicks to an optional listener. Its color is color, else
 * fallbackColor, else whatever super set.
 */
package app.core2

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class LinkClickSpan(private val clickListener: ((View) -> Unit)?, private val color: Int?,private val fallbackColor:Int?, private val underlined : Boolean?) : ClickableSpan() {
    override fun onClick(widget: View) {
        this.clickListener?.invoke(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        // super applies the link color and turns underlining on; the steps below override those
        // only for the values that are non-null.
        super.updateDrawState(ds)
        (this.color ?: this.fallbackColor)?.let {
            ds.setColor(it)
        }
        this.underlined?.let {
            ds.isUnderlineText = it
        }
    }
}
