/*
 * Draws the text of a TimeTextView with two paints: characters at index 0 to 5 use mPaint in
 * mColor, and later characters use secondPaint in the fixed secondColor. Both paints share the
 * text size, centering, anti-aliasing and default font.
 */
package com.dorvitec.module.player.view

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import app.view.effects.TimeTextView
import font.FontType
import app.style.applyPaintFont

class PlayerTimerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TimeTextView(context, attrs) {
    private var secondColor = Color.parseColor("#4Dffffff")
    private lateinit var secondPaint: Paint
    override fun getOnDrawPaintByTextIndex(textIndex: Int, textLength: Int): Paint {
        return if (textIndex < 6) {
            mPaint
        } else {
            secondPaint
        }
    }

    /**
     * secondPaint is lateinit, so drawing any character from index 6 onward before this method has
     * run would throw.
     */
    override fun initPaint() {
        mPaint = Paint().apply {
            color = mColor
            textSize = mTextSize
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
        }
        mPaint.applyPaintFont(FontType.DEFAULT)
        secondPaint = Paint().apply {
            color = secondColor
            textSize = mTextSize
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
            applyPaintFont(FontType.DEFAULT)
        }
    }
}
