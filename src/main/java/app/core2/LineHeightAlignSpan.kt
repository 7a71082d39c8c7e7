package app.core2

import android.graphics.Paint
import android.text.style.LineHeightSpan
import android.view.Gravity

class LineHeightAlignSpan(
    private val lineHeight: Int,
    private val alignment: Int?
) : LineHeightSpan {
    override fun chooseHeight(
        text: CharSequence, start: Int, end: Int,
        spanstartv: Int, v: Int, fm: Paint.FontMetricsInt
    ) {
        // Line height is measured as descent minus ascent. Ascent is negative, so ascent -40 and
        // descent 10 give 50.
        val fontLineHeight: Int = fm.descent - fm.ascent

        // 字体高度无效时不调整
        if (fontLineHeight <= 0) return

        when (alignment) {
            Gravity.TOP -> {
                // With lineHeight 60 and font height 40, descent grows by 20, so the extra space
                // goes below the text.
                fm.descent += lineHeight - fontLineHeight
            }
            Gravity.BOTTOM -> {
                fm.ascent -= (lineHeight - fontLineHeight)
            }
            else -> {
                // Half of the extra height is added on each side. Font height 40 with lineHeight 60
                // gives a 60-pixel line.
                fm.ascent -= (lineHeight - fontLineHeight) / 2
                fm.descent = fm.ascent + lineHeight
            }
        }
    }
}
