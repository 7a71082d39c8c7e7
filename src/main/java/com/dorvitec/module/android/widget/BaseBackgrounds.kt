/*
 * Two helpers that read a view's XML attributes and hand them to applyBackground, which sets up
 * the view's background. Each reads its own styleable into a TypedArray, passes fourteen attribute
 * indices in the same order, and then recycles the array. The base layouts call
 * applyViewGroupBackground and the base image view calls applyImageViewBackground, in their
 * constructors that take an AttributeSet.
 */
package com.dorvitec.module.android.widget

import android.util.AttributeSet
import android.view.View
import app.style.applyBackground
import com.dorvitec.module.android.R

/**
 * Applies the BaseViewGroup attributes (ripple, state colours, corners, stroke, shape, alpha) to
 * the base layouts' backgrounds.
 */
internal fun View.applyViewGroupBackground(set: AttributeSet?) {
    // No default style attribute or resource is passed, so values come only from the set and the
    // theme.
    val array = context.obtainStyledAttributes(set, R.styleable.BaseViewGroup)
    // The indices are positional and must follow applyBackground's parameter order; both helpers
    // pass them identically.
    applyBackground(
        array,
        R.styleable.BaseViewGroup_rippleColor,
        R.styleable.BaseViewGroup_unboundedRipple,
        R.styleable.BaseViewGroup_backgroundNormal,
        R.styleable.BaseViewGroup_backgroundPressed,
        R.styleable.BaseViewGroup_backgroundUnEnable,
        R.styleable.BaseViewGroup_cornerRadius,
        R.styleable.BaseViewGroup_cornerSizeTopLeft,
        R.styleable.BaseViewGroup_cornerSizeTopRight,
        R.styleable.BaseViewGroup_cornerSizeBottomLeft,
        R.styleable.BaseViewGroup_cornerSizeBottomRight,
        R.styleable.BaseViewGroup_strokeColor,
        R.styleable.BaseViewGroup_strokeWidth,
        R.styleable.BaseViewGroup_backgroundShape,
        R.styleable.BaseViewGroup_backgroundAlpha,
    )
    // The array is recycled once applyBackground returns, so applyBackground must not keep it.
    array.recycle()
}

/**
 * The same for the base image views, from the BaseImageView attributes.
 */
internal fun View.applyImageViewBackground(set: AttributeSet?) {
    val array = context.obtainStyledAttributes(set, R.styleable.BaseImageView)
    // Same order as above but with the BaseImageView indices, so both styleables feed the same
    // background code.
    applyBackground(
        array,
        R.styleable.BaseImageView_rippleColor,
        R.styleable.BaseImageView_unboundedRipple,
        R.styleable.BaseImageView_backgroundNormal,
        R.styleable.BaseImageView_backgroundPressed,
        R.styleable.BaseImageView_backgroundUnEnable,
        R.styleable.BaseImageView_cornerRadius,
        R.styleable.BaseImageView_cornerSizeTopLeft,
        R.styleable.BaseImageView_cornerSizeTopRight,
        R.styleable.BaseImageView_cornerSizeBottomLeft,
        R.styleable.BaseImageView_cornerSizeBottomRight,
        R.styleable.BaseImageView_strokeColor,
        R.styleable.BaseImageView_strokeWidth,
        R.styleable.BaseImageView_backgroundShape,
        R.styleable.BaseImageView_backgroundAlpha,
    )
    array.recycle()
}
