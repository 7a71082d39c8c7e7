/*
 * Plain View base that reads the BaseView styleable set and hands it to applyBackground, so
 * ripple, normal/pressed/disabled backgrounds, corners, stroke, shape and alpha can come from XML.
 * Unlike BaseTextView it applies the background to every instance built with attributes; the
 * single-argument constructor skips initAttributes and applies none.
 */
package com.dorvitec.module.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.dorvitec.module.android.R
import app.style.applyBackground

open class BaseView : View {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(attrs)
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initAttributes(attrs)
    }

    private fun initAttributes(set: AttributeSet?) {
        // Only the given AttributeSet is read here; defStyleAttr from the three-argument
        // constructor is not passed on, so style defaults from it are not seen.
        context.obtainStyledAttributes(
            set,
            R.styleable.BaseView
        ).let { tArray ->
            this.applyBackground(
                tArray,
                R.styleable.BaseView_rippleColor,
                R.styleable.BaseView_unboundedRipple,
                R.styleable.BaseView_backgroundNormal,
                R.styleable.BaseView_backgroundPressed,
                R.styleable.BaseView_backgroundUnEnable,
                R.styleable.BaseView_cornerRadius,
                R.styleable.BaseView_cornerSizeTopLeft,
                R.styleable.BaseView_cornerSizeTopRight,
                R.styleable.BaseView_cornerSizeBottomLeft,
                R.styleable.BaseView_cornerSizeBottomRight,
                R.styleable.BaseView_strokeColor,
                R.styleable.BaseView_strokeWidth,
                R.styleable.BaseView_backgroundShape,
                R.styleable.BaseView_backgroundAlpha,
            )
            // Recycled after applyBackground has read every index; the TypedArray must not be read
            // after this.
            tArray.recycle()
        }
    }
}
