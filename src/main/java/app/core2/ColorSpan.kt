/*
 * Foreground color span that paints overrideColor when it is set and color otherwise; it changes
 * underlining only when underline is non-null.
 */
package app.core2

import android.text.TextPaint
import android.text.style.ForegroundColorSpan

class ColorSpan(private val color: Int, private val overrideColor:Int?, private val underline : Boolean?) : ForegroundColorSpan(color) {
    override fun updateDrawState(textPaint: TextPaint) {
        super.updateDrawState(textPaint)
        textPaint.color = this.overrideColor ?: this.color
        this.underline?.let {
            textPaint.isUnderlineText = it
        }
    }
}
