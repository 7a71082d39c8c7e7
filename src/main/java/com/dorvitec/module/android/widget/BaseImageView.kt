/*
 * An AppCompatImageView whose XML constructors set the background from the BaseImageView styleable
 * through applyImageViewBackground.
 */
package com.dorvitec.module.android.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view with the BaseImageView background attributes.
 */
open class BaseImageView : AppCompatImageView {
    /**
     * There are no attributes here, so the background helper is not called.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyImageViewBackground(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        applyImageViewBackground(attrs)
    }
}
