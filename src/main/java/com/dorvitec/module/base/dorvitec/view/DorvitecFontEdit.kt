/*
 * A text input field that reads background attributes from the BaseEditText styleable, passes them
 * to applyBackground, recycles the typed array, and then applies the icon font through
 * IconFontHelper. The single-argument constructor skips both steps.
 */
package com.dorvitec.module.base.dorvitec.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText
import com.dorvitec.module.android.R
import iconfont.IconFontHelper
import app.style.applyBackground

class DorvitecFontEdit : TextInputEditText {


    constructor(context: Context) : super(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyStyle(attrs)
        // The font is applied after the background, once the superclass has set up the field from
        // attrs.
        IconFontHelper.applyFont(this, context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        applyStyle(attrs)

        IconFontHelper.applyFont(this, context, attrs)
    }

    /**
     * The typed array is recycled right after applyBackground, so applyBackground must not keep a
     * reference to it.
     */
    fun applyStyle(attrs: AttributeSet?) {
        // This reads the BaseEditText styleable from the com.dorvitec.module.android resources, not
        // the base module's resources.
        val style = context.obtainStyledAttributes(attrs, R.styleable.BaseEditText)


        applyBackground(
            style, R.styleable.BaseEditText_rippleColor,
            R.styleable.BaseEditText_unboundedRipple,
            R.styleable.BaseEditText_backgroundNormal,
            R.styleable.BaseEditText_backgroundPressed,
            R.styleable.BaseEditText_backgroundUnEnable,
            R.styleable.BaseEditText_cornerRadius,
            R.styleable.BaseEditText_cornerSizeTopLeft,
            R.styleable.BaseEditText_cornerSizeTopRight,
            R.styleable.BaseEditText_cornerSizeBottomLeft,
            R.styleable.BaseEditText_cornerSizeBottomRight,
            R.styleable.BaseEditText_strokeColor,
            R.styleable.BaseEditText_strokeWidth,
            R.styleable.BaseEditText_backgroundShape,
            R.styleable.BaseEditText_backgroundAlpha
        )

        style.recycle()
    }

    /**
     * This only forwards to the superclass and adds no behaviour of its own.
     */
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
    }
}
