/*
 * Linear-layout password input container; only the three-argument constructor applies a background
 * from its XML attributes, the other two just call the superclass.
 */
package com.dorvitec.ui.view

import com.dorvitec.module.android.widget.applyViewGroupBackground
import android.content.Context
import android.util.AttributeSet
import com.dorvitec.module.android.widget.BaseLinearLayout

/**
 * 密码输入框
 */
class PasswordEditText : BaseLinearLayout {
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        applyViewGroupBackground(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context) : super(context)
}
