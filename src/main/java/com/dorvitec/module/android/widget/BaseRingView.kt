package com.dorvitec.module.android.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import app.webview.DispatchLambda

/**
 * A ring of [ringWidth] pixels in [ringColor], drawn inside the view's bounds over [progress]
 * (0..1, from the top, clockwise; 1 draws the whole ring). The paint (DispatchLambda case 4) takes
 * width and colour when first drawn.
 */
open class BaseRingView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) :
    BaseView(context, attrs) {

    var ringWidth: Float = resources.displayMetrics.density * 4
    var ringColor: Int = Color.BLACK
    var progress: Float = 1f
        set(value) {
            field = value.coerceIn(0f, 1f)
            invalidate()
        }

    private val ringPaint: Paint by lazy { DispatchLambda(this, 4).invoke() as Paint }
    private val bounds = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val half = ringWidth / 2
        bounds.set(paddingLeft + half, paddingTop + half, width - paddingRight - half, height - paddingBottom - half)
        canvas.drawArc(bounds, -90f, 360f * progress, false, ringPaint)
    }
}
