package com.dorvitec.module.base.dorvitec.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet

/**
 * The app's number picker: the platform wheel, whose drawing can be shifted sideways so two
 * columns sit closer to the label between them (TimePickerDialog).
 */
class NumberPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    android.widget.NumberPicker(context, attrs) {

    private var drawXOffset = 0f

    /** Shifts the drawn wheel by [offsetPx] pixels (negative: to the left). */
    fun setDrawXOffsetDp(offsetPx: Float) {
        drawXOffset = offsetPx
        invalidate()
    }

    override fun draw(canvas: Canvas) {
        if (drawXOffset == 0f) {
            super.draw(canvas)
            return
        }
        val saved = canvas.save()
        canvas.translate(drawXOffset, 0f)
        super.draw(canvas)
        canvas.restoreToCount(saved)
    }
}
