/*
 * Draws the span's drawable centered on the line's text height rather than sitting on the
 * baseline.
 */
package app.core2

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

class CenteredImageSpan(drawable: Drawable) : ImageSpan(drawable) {
    override fun draw(
        canvas: Canvas, text: CharSequence?,
        start: Int, end: Int, x: Float,
        top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val b = drawable
        val fm = paint.fontMetricsInt
        // 使图片与文字垂直居中
        val transition = (y + y + fm.descent + fm.ascent) / 2 - b.bounds.bottom / 2
        // For baseline y 100, ascent -30 and descent 10, the text middle is 180 / 2 = 90; a
        // drawable with bounds bottom 40 is shifted to 70. save and restore keep the shift from
        // affecting later drawing.
        canvas.save()
        canvas.translate(x, transition.toFloat())
        b.draw(canvas)
        canvas.restore()
    }
}
