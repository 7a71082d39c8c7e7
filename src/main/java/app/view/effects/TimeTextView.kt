package app.view.effects

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

/**
 * Draws a short time text one character at a time, each with the paint that
 * getOnDrawPaintByTextIndex picks, so parts of the text can look different.
 */
open class TimeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    protected var mColor: Int = Color.WHITE
    protected var mTextSize: Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics)
    protected lateinit var mPaint: Paint

    private var timeText = ""
    private var paintsReady = false

    /** Sets up mPaint (and any other paint a subclass uses); runs once, before the first measure. */
    open fun initPaint() {
        mPaint = Paint().apply {
            color = mColor
            textSize = mTextSize
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
        }
    }

    open fun getOnDrawPaintByTextIndex(textIndex: Int, textLength: Int): Paint = mPaint

    fun setTimeString(text: String) {
        if (text == timeText) return
        val sameLength = text.length == timeText.length
        timeText = text
        if (!sameLength) requestLayout()
        invalidate()
    }

    private fun paints() {
        // Subclass fields are set only after this class's constructor, so the paints are made on
        // first use instead.
        if (!paintsReady) {
            initPaint()
            paintsReady = true
        }
    }

    private fun charWidth(index: Int): Float =
        getOnDrawPaintByTextIndex(index, timeText.length).measureText(timeText, index, index + 1)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        paints()
        val width = timeText.indices.sumOf { charWidth(it).toDouble() }.toFloat()
        val metrics = mPaint.fontMetrics
        setMeasuredDimension(
            resolveSize((width + paddingLeft + paddingRight).toInt() + 1, widthMeasureSpec),
            resolveSize((metrics.descent - metrics.ascent + paddingTop + paddingBottom).toInt() + 1, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paints()
        val metrics = mPaint.fontMetrics
        val baseline = paddingTop - metrics.ascent
        var x = paddingLeft.toFloat()
        for (i in timeText.indices) {
            val paint = getOnDrawPaintByTextIndex(i, timeText.length)
            val w = paint.measureText(timeText, i, i + 1)
            // The paints align to the centre, so each character is drawn at the middle of its cell.
            canvas.drawText(timeText, i, i + 1, x + w / 2, baseline, paint)
            x += w
        }
    }
}
