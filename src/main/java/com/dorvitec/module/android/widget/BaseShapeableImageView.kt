/*
 * A ShapeableImageView that, when inflated with XML attributes, passes them to
 * applyImageViewBackground after the Material setup has run.
 */
package com.dorvitec.module.android.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.imageview.ShapeableImageView

/**
 * A shapeable image view with the BaseImageView background attributes.
 */
open class BaseShapeableImageView : ShapeableImageView {
    /**
     * Created from code there are no attributes, so applyImageViewBackground is not called.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyImageViewBackground(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        applyImageViewBackground(attrs)
    }
}
