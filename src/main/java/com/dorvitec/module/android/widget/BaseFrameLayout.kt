/*
 * A FrameLayout whose XML constructors apply the BaseViewGroup background attributes after the
 * superclass has read its own.
 */
package com.dorvitec.module.android.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A FrameLayout with the BaseViewGroup background attributes.
 */
open class BaseFrameLayout : FrameLayout {
    /**
     * This code-only constructor skips the background step, since it has no AttributeSet.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyViewGroupBackground(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        applyViewGroupBackground(attrs)
    }
}
