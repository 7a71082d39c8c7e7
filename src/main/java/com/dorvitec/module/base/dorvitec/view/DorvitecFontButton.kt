package com.dorvitec.module.base.dorvitec.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity

/**
 * A font text that acts as a button: centred, clickable, keeping the background it is given
 * (BaseTextView skips its attribute background for it).
 */
open class DorvitecFontButton : DorvitecFontText {
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        gravity = Gravity.CENTER
        isClickable = true
        isFocusable = true
    }
}
