/*
 * MaterialTextView base that reads its own styleable attributes at construction to set two flags
 * and, unless the view is a DorvitecFontButton, applies a styled background through
 * applyBackground. marqueeText makes isFocused always report true. fixAfterWrapEndIsToolLong makes
 * onMeasure shrink the measured width to the widest laid-out line plus horizontal padding. The
 * single-argument constructor skips initAttributes, so both flags stay false until set in code.
 */
package com.dorvitec.module.android.widget

import android.content.Context
import android.text.Layout
import android.util.AttributeSet
import com.dorvitec.module.android.R
import com.dorvitec.module.base.dorvitec.view.DorvitecFontButton
import com.google.android.material.textview.MaterialTextView
import app.style.applyBackground
import kotlin.math.ceil
import kotlin.math.max

open class BaseTextView : MaterialTextView {
    var marqueeText = false
    var fixAfterWrapEndIsToolLong = false

    constructor(context: Context) : super(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initAttributes(attrs)
    }

    /**
     * True for every instance except DorvitecFontButton and its subclasses; being open, subclasses
     * can change which views get the attribute background.
     */
    open val isNotFontButton: Boolean get() = this !is DorvitecFontButton

    /**
     * Widest line of the layout: for line widths 40.2, 87.5 and 61.0 the fold returns 87.5, and a
     * layout with zero lines gives 0f.
     */
    open fun getMaxLineWidth(layout: Layout): Float {
        return (0 until layout.lineCount).fold(0f) { maxTextWidth, i ->
            max(layout.getLineWidth(i), maxTextWidth)
        }
    }

    private fun initAttributes(set: AttributeSet?) {
        context.obtainStyledAttributes(set, R.styleable.BaseTextView).let { tArray ->
            marqueeText = tArray.getBoolean(R.styleable.BaseTextView_canMarqueeText, marqueeText)
            fixAfterWrapEndIsToolLong = tArray.getBoolean(R.styleable.BaseTextView_fixAfterWrapEndIsToolLong, false)
            if (isNotFontButton) {
                this.applyBackground(
                    tArray,
                    R.styleable.BaseTextView_rippleColor,
                    R.styleable.BaseTextView_unboundedRipple,
                    R.styleable.BaseTextView_backgroundNormal,
                    R.styleable.BaseTextView_backgroundPressed,
                    R.styleable.BaseTextView_backgroundUnEnable,
                    R.styleable.BaseTextView_cornerRadius,
                    R.styleable.BaseTextView_cornerSizeTopLeft,
                    R.styleable.BaseTextView_cornerSizeTopRight,
                    R.styleable.BaseTextView_cornerSizeBottomLeft,
                    R.styleable.BaseTextView_cornerSizeBottomRight,
                    R.styleable.BaseTextView_strokeColor,
                    R.styleable.BaseTextView_strokeWidth,
                    R.styleable.BaseTextView_backgroundShape,
                    R.styleable.BaseTextView_backgroundAlpha,
                )
            }
            // Recycled only after applyBackground has read its values; the TypedArray must not be
            // read after this.
            tArray.recycle()
        }
    }

    final override fun isFocused(): Boolean {
        // TextView runs marquee scrolling only for a focused or selected view, so reporting focus
        // keeps the marquee going without real focus.
        return if (marqueeText) true else super.isFocused()
    }

    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Width becomes left padding + right padding + the widest line rounded up, e.g. 12 + 12 +
        // ceil(87.5) = 112, while the height from super.onMeasure is kept; this narrows a wrapped
        // view that super measured wider than its text.
        if (fixAfterWrapEndIsToolLong) {
            val layout: Layout = getLayout()
            val textWidth = getMaxLineWidth(layout)
                .let { ceil(it) }
                .toInt()
            val paddingRight: Int = getPaddingRight()
            setMeasuredDimension(
                getPaddingLeft() + paddingRight + textWidth,
                measuredHeight
            )
        }
    }
}
