package com.dorvitec.module.base.dorvitec.view

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet

/**
 * A font text whose clickable spans (links in the terms and sign-in texts) take clicks.
 */
open class DorvitecFontTextLink : DorvitecFontText {
    constructor(context: Context) : super(context) {
        movementMethod = LinkMovementMethod.getInstance()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        movementMethod = LinkMovementMethod.getInstance()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        movementMethod = LinkMovementMethod.getInstance()
    }
}
