package com.dorvitec.module.android.view

import android.content.Context
import android.util.AttributeSet
import com.dorvitec.module.android.widget.BaseLinearLayout

/**
 * The root of the edit-text sheet and the debug page: their views stacked vertically, with the
 * BaseViewGroup background attributes.
 */
open class SwipeNestedLayout : BaseLinearLayout {
    constructor(context: Context) : super(context) {
        orientation = VERTICAL
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL
    }
}
